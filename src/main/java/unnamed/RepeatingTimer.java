/*
 * Runs a task repeatedly on an Android Handler, where the first run waits initialDelay and later
 * runs wait interval. A boolean kept in a preference store records that a delayed first run has
 * happened. Once it is set, even for new instances, scheduling starts straight with interval.
 * start stores the task and timings, and stop cancels pending runs so the next scheduleNext
 * restarts the cycle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class RepeatingTimer {
    
    private static final int MSG_RESET = 0;
    private static final int MSG_START = 1;
    private static final int MSG_WAIT = 2;
    private static final int MSG_RUN = 3;

    private Handler handler;
    private Runnable task;
    private long initialDelay;
    private long interval;
    private PreferenceStore store;
    private boolean persisted;
    /**
     * True while no run chain is active; scheduleNext posts only when idle, so repeated calls
     * don't stack chains.
     */
    private boolean idle;

    /**
     * Sets the flag both in memory and in the store, so later instances read it in the
     * constructor.
     */
    private void markPersisted() {
        this.persisted = true;
        this.store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public RepeatingTimer() {
        // The no-argument Handler binds to the looper of the thread building the timer, so every
        // message and task run happens there.
        this.handler = new TimerHandler();
        this.store = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.persisted = store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        this.idle = true;
    }

    public void stop() {
        this.handler.removeMessages(MSG_RUN);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.idle = true;
    }

    public void start(Runnable task, long initialDelay, long interval) {
        this.task = task;
        this.initialDelay = initialDelay;
        this.interval = interval;
        scheduleNext();
    }

    public void scheduleNext() {
        if (idle)
            if (!persisted)
                this.handler.sendEmptyMessage(MSG_START);
            else
                this.handler.sendEmptyMessage(MSG_WAIT);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cleared whether or not a message was posted.
        this.idle = false;
    }

    public void runTask() {
        // Cancels pending runs, then runs the task at once on the caller's thread; nothing is
        // rescheduled, so scheduleNext is needed to resume.
        this.stop();
        this.task.run();
        if (!persisted)
            markPersisted();
    }

    public class TimerHandler extends Handler {
        private TimerHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_START: {
                    Message msgRun = Message.obtain();
                    msgRun.what = MSG_RUN;
                    // Tags the first run so MSG_RUN can spot it: an initialDelay of 5000 gives
                    // arg1 5000, while later runs carry arg1 0, so with an initialDelay of 0 every
                    // run matches.
                    msgRun.arg1 = (int) initialDelay;
                    this.sendMessageDelayed(msgRun, initialDelay);
                    break;
                }
                case MSG_WAIT: {
                    this.sendEmptyMessageDelayed(MSG_RUN, interval);
                    break;
                }
                case MSG_RESET: {
                    this.removeMessages(MSG_RUN);
                    this.sendEmptyMessageDelayed(MSG_RUN, interval);
                    break;
                }
                case MSG_RUN: {
                    task.run();
                    // the first run after the initial delay carries that delay in arg1
                    if (msg.arg1 == initialDelay)
                        markPersisted();
                    this.sendEmptyMessageDelayed(MSG_RUN, interval);
                    break;
                }
            }
        }
    }

}
