package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The stats cache of the event tracker's uploader: events wait in the Room table (StatDao's own SQL) and go up to
 * the local server at 20 events or after 15 s; an insert that meets a locked database is retried.
 */
@RunWith(RobolectricTestRunner.class)
public class StatFlushSchedulerTest {

    private MockWebServer server;
    private JsonEventSink tracker;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        // the stats uploader EventTracker2 hands its events to; a new one per test, as Robolectric clears the
        // loopers' queues (the flush timer) after each test while the program's singleton lives on
        tracker = new HintAdView(app);
        idle(Duration.ofMinutes(10));
        tracker.flush();
        idle(Duration.ZERO);
        while (server.takeRequest(300, TimeUnit.MILLISECONDS) != null) {
            idle(Duration.ZERO);
        }
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.stop(server);
    }

    @Test
    public void uploadsAtTwentyEventsOrAfterFifteenSeconds() throws Exception {
        for (int i = pending(); i < 19; i++) {
            tracker.logEvent("event" + i, new JSONObject());
        }
        idle(Duration.ZERO);
        assertEquals(19, pending());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        tracker.logEvent("event19", new JSONObject());
        idle(Duration.ZERO);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals(0, pending());

        tracker.logEvent("late", new JSONObject());
        idle(Duration.ofSeconds(14));
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        idle(Duration.ofSeconds(1));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }

    @Test
    public void retriesAnEventWhenTheDatabaseIsLocked() throws Exception {
        SQLiteDatabase other = SQLiteDatabase.openDatabase(
                DeviceInfoUtils2.getDatabase().getOpenHelper().getWritableDatabase().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        int before = pending();
        other.execSQL("BEGIN EXCLUSIVE");
        tracker.logEvent("event", new JSONObject());
        idle(Duration.ZERO);
        Thread.sleep(3000);
        other.execSQL("ROLLBACK");
        other.close();
        assertEquals(before, pending());

        idle(Duration.ofSeconds(3));
        assertEquals(before + 1, pending());
    }

    /** AppSdk.reportEmptyEvent's event has no properties; EventTracker2's filter takes it without a crash. */
    @Test
    public void theStatsFilterTakesAnEventWithoutProperties() throws Exception {
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            AppSdk.reportEmptyEvent();
            Thread.sleep(2000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
        }
        assertNull(crash[0]);
    }

    /** Rows of the table not yet taken for upload (Room answers off the main thread only). */
    private static int pending() throws Exception {
        Callable<Integer> count = () -> DeviceInfoUtils2.getStatDao().countPending();
        return Executors.newSingleThreadExecutor().submit(count).get();
    }

    /** Lets the clock run on by {@code duration} and every looper do what has come due. */
    private static void idle(Duration duration) throws InterruptedException {
        ShadowSystemClock.advanceBy(duration);
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            Thread.sleep(50);
        }
    }
}
