/*
 * Runs callbacks after a delay through AlarmManager, using one broadcast action for all alarms.
 * The constructor registers an inner receiver for that action at once. Each setAlarm or
 * setRepeatingAlarm call stores an AlarmTask in tasks under the alarm id, which also serves as the
 * PendingIntent request code and as an intent extra. When the broadcast arrives, the receiver
 * looks up the id, re-arms a repeating task on API 19 and above or drops a one-shot task, then
 * calls the task's listener. Analytics auto-track hooks run around each PendingIntent creation and
 * each received broadcast.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {
    public static final int INVALID_ID = -1;
    private static final String EXTRA_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    private AlarmManager alarmManager = null;
    private Context context;
    private AlarmReceiver receiver = null;
    private String action;
    /**
     * Keyed by alarm id; entries leave it through cancel and when a one-shot alarm fires.
     */
    private SparseArray<AlarmTask> tasks = new SparseArray<>();

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = ((AlarmManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.action);
        this.context.registerReceiver(this.receiver, filter);
    }

    /**
     * Unknown ids are ignored; the stored PendingIntent is kept because AlarmManager cancels by
     * matching it.
     */
    public void cancel(int id) {
        AlarmTask task = (AlarmTask) this.tasks.get(id);
        if (task != null) {
            this.alarmManager.cancel(task.intent);
            this.tasks.remove(id);
        }
    }

    public boolean contains(int id) {
        return this.tasks.get(id) != null;
    }

    /**
     * Cancels every stored alarm but leaves the entries in tasks, so contains(id) still returns
     * true for them afterwards.
     */
    public void cancelAll() {
        for (int i = 0; i < this.tasks.size(); i++) {
            this.alarmManager.cancel(((AlarmTask) this.tasks.valueAt(i)).intent);
        }
    }

    /**
     * A null listener throws before anything is scheduled; any exception while scheduling is
     * printed and swallowed, and then no new task is stored.
     */
    public void setAlarm(int id, long delay, boolean wakeUp, OnAlarmListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(this.action);
            intent.putExtra(EXTRA_ID, id);
            Context context = this.context;
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id, intent, 134217728);
            // The id is the request code, so a later call with the same id matches this
            // PendingIntent and AlarmManager replaces the earlier alarm, while tasks.put replaces
            // the stored task.
            PendingIntent operation = PendingIntent.getBroadcast(context, id, intent, 134217728);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(operation, context, id, intent, 134217728);
            // Trigger time is wall-clock: a delay of 5000 ms set at time T fires at T+5000; type 0
            // is RTC_WAKEUP, which wakes the device, and 1 is RTC, which waits until it is awake.
            long triggerAt = System.currentTimeMillis() + delay;
            int type = wakeUp ? 0 : 1;
            this.alarmManager.set(type, triggerAt, operation);
            this.tasks.put(id, new AlarmTask(operation, listener, false, 0, 0L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same listener and error rules as setAlarm, with the alarm coming back every
     * interval ms.
     */
    public void setRepeatingAlarm(int alarmId, long delay, long interval, boolean repeat, OnAlarmListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Intent intent = new Intent(this.action);
            intent.putExtra(EXTRA_ID, alarmId);
            Context context = this.context;
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, intent, 134217728);
            PendingIntent operation = PendingIntent.getBroadcast(context, alarmId, intent, 134217728);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(operation, context, alarmId, intent, 134217728);
            long triggerAt = System.currentTimeMillis() + delay;
            // The AlarmManager calls below use type 0 whatever repeat is; the computed type is
            // only kept in the AlarmTask.
            int type = repeat ? 0 : 1;
            // API 23 and up sets an exact one-shot alarm that also fires while idle, and API 19 up
            // to 22 a one-shot window of length interval; the receiver re-arms both. Below 19
            // setRepeating makes the system repeat it, so no re-arming is needed.
            if (Build.VERSION.SDK_INT >= 23) {
                this.alarmManager.setExactAndAllowWhileIdle(0, triggerAt, operation);
            } else if (Build.VERSION.SDK_INT >= 19) {
                this.alarmManager.setWindow(0, triggerAt, interval, operation);
            } else {
                this.alarmManager.setRepeating(0, triggerAt, interval, operation);
            }
            this.tasks.put(alarmId, new AlarmTask(operation, listener, true, type, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AlarmReceiver extends BroadcastReceiver {
        private AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {
                // A missing extra reads as -1, the INVALID_ID value, which finds no task.
                int intExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                AlarmTask alarmTask = (AlarmTask) AlarmScheduler.this.tasks.get(intExtra);
                if (alarmTask != null) {
                    // Repeating tasks stay in tasks and the next alarm is set interval ms from
                    // now, e.g. 60000 ms after this broadcast; a failure while re-arming is
                    // ignored and the listener still runs.
                    if (alarmTask.repeating) {
                        try {
                            if (Build.VERSION.SDK_INT >= 23) {
                                AlarmScheduler.this.alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + alarmTask.interval, alarmTask.intent);
                            } else if (Build.VERSION.SDK_INT >= 19) {
                                AlarmScheduler.this.alarmManager.setWindow(0, System.currentTimeMillis() + alarmTask.interval, alarmTask.interval, alarmTask.intent);
                            }
                        } catch (Throwable th) {
                        }
                    } else {
                        // One-shot tasks are removed before the listener runs, so inside the
                        // callback contains(id) is false and the same id can be scheduled again.
                        AlarmScheduler.this.tasks.remove(intExtra);
                    }
                    alarmTask.listener.onAlarm(intExtra);
                }
            }
        }
    }

    public class AlarmTask {
        public boolean repeating;
        public long interval;
        public int type;
        public PendingIntent intent;
        public OnAlarmListener listener;

        public AlarmTask(PendingIntent intent, OnAlarmListener listener, boolean repeating, int type, long interval) {
            this.intent = intent;
            this.listener = listener;
            this.repeating = repeating;
            this.type = type;
            this.interval = interval;
        }
    }

    public interface OnAlarmListener {
        void onAlarm(int i);
    }
}
