package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class LooperPool {

    //线程池的大小
    final private static int POOL_SIZE = 2;

    //线程名称最好有含义
    final private static String threadNamePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    final private LoopHandler[] handlers = new LoopHandler[POOL_SIZE];

    public static class LoopHandler extends Handler {

        private int pending = 0;

        public LoopHandler(Looper looper) {
            super(looper);
        }

        public static int getPending(LoopHandler handler) {
            return handler.pending;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            pending--;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            pending++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

    }

    private LoopHandler pickLeastLoaded() {
        if (handlers.length > 0) {
            LoopHandler least = handlers[0];
            for (LoopHandler handler :
                    handlers) {
                if (LoopHandler.getPending(handler) < LoopHandler.getPending(least)) {
                    least = handler;
                }
            }
            return least;
        }
        return null;
    }

    //启动线程
    public void startThreads() {
        for (int i = 0; i < POOL_SIZE; i++) {
            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            thread.start();
            handlers[i] = new LoopHandler(thread.getLooper());
        }
    }

    public void post(Runnable runnable) {
        postInternal(runnable, false);
    }

    public void postInternal(Runnable runnable, boolean postOnSelf) {
        if (runnable == null) {
            return;
        }
        Handler handler = pickLeastLoaded();
        if (handler != null) {
            if (Looper.myLooper() == handler.getLooper() && !postOnSelf) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        for (LoopHandler handler :
                handlers) {
            handler.removeCallbacks(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        Handler handler = pickLeastLoaded();
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

}
