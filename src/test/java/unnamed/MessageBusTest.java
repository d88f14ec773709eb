package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's own event bus: subscribers found by @Subscribe get posted events by thread mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    public static class Subscriber {
        final List<Object> received = new ArrayList<>();
        final CountDownLatch asyncDone = new CountDownLatch(1);
        volatile String asyncThread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onText(String text) {
            received.add(text);
        }

        @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
        public void onNumber(Number number) {
            received.add(number);
        }

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onFlag(Boolean flag) {
            asyncThread = Thread.currentThread().getName();
            asyncDone.countDown();
        }
    }

    @Test
    public void postedEventsReachRegisteredSubscriber() {
        MessageBus bus = new MessageBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        bus.post("hello");
        bus.post(7);           // an Integer reaches the Number handler (event inheritance)

        bus.unregister(subscriber);
        bus.post("after unregister");

        assertEquals(2, subscriber.received.size());
        assertEquals("hello", subscriber.received.get(0));
        assertEquals(7, subscriber.received.get(1));
    }

    @Test
    public void stickyEventIsDeliveredOnRegister() {
        MessageBus bus = new MessageBus();
        bus.postSticky(3L);

        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        assertEquals(1, subscriber.received.size());
        assertEquals(3L, subscriber.received.get(0));
    }

    @Test
    public void asyncEventRunsOnAWorkerThread() throws Exception {
        MessageBus bus = new MessageBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);

        bus.post(Boolean.TRUE);

        assertTrue(subscriber.asyncDone.await(5, TimeUnit.SECONDS));
        assertTrue(!Thread.currentThread().getName().equals(subscriber.asyncThread));
    }
}
