/*
 * Turns crash reporting on or off from a boolean in the app's default shared preferences.
 * initialize must run first: it stores the context, registers this object as a preference listener
 * and reads the switch. The switch defaults to true when absent and counts as false when the read
 * throws. When it is on, startReporting gives the CrashHandler singleton a report URI, the
 * NOTIFICATION mode and a bundle of notification and dialog resources, registers it and handles
 * pending reports. Later changes to that key restart reporting or restore the default handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.R;
import com.syvetor.basis.crashreport.ReportingInteractionMode;

/**
 * 读取偏好设置中的崩溃收集开关，并据此开启或关闭崩溃上报
 */
public class CrashReporter implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Tag for every debug log written by this class.
     */
    public static final String reportTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Keys filled by buildNotificationBundle. extraKey, placeholderKey and spareKey below are not
     * put into that bundle.
     */
    public static final String notifyIconKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tickerTextKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String textKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dialogIconKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dialogTitleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dialogTextKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String placeholderKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String spareKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String enabledPrefKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Context appContext = null;

    /**
     * Assigned only in initialize, which also registers the listener, so change callbacks can only
     * arrive after this field is set.
     */
    public SharedPreferences preferences = null;

    /**
     * Uses appContext, so it runs only after initialize. URI, mode and extras are set before
     * register, and pending reports are handled last, once the handler is registered.
     */
    private void startReporting() {
        AppLog.logDebugSimple(reportTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + appContext.getPackageName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setReportUri(buildReportUri());
        crashHandler.setReportingMode(getInteractionMode());
        crashHandler.setExtras(buildNotificationBundle());
        crashHandler.register(appContext.getApplicationContext());
        crashHandler.handlePendingReports();
    }

    /**
     * Values are resource ids, not text. Notification keys get the system error icon and the
     * crash_notif strings, and dialog keys get the system info icon and the crash_dialog strings.
     */
    public Bundle buildNotificationBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(notifyIconKey, android.R.drawable.stat_notify_error);
        bundle.putInt(tickerTextKey, R.string.crash_notif_ticker_text);
        bundle.putInt(titleKey, R.string.crash_notif_title);
        bundle.putInt(textKey, R.string.crash_notif_text);

        bundle.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        bundle.putInt(dialogTitleKey, R.string.crash_dialog_title);
        bundle.putInt(dialogTextKey, R.string.crash_dialog_text);
        return bundle;
    }

    public void initialize(Context context) {
        appContext = context;
        // 注册设置改动监听 用于启动或停止上报功能
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Registered before the first read so later toggles are seen. Each call to initialize
        // registers this object again.
        preferences.registerOnSharedPreferenceChangeListener(this);
        boolean enabled = false;
        try {
            // 获取崩溃收集全局开关
            enabled = preferences.getBoolean(enabledPrefKey, true);
        } catch (Exception e) {
        }
        if (enabled) {
            // 开启上报
            startReporting();
        } else {
            AppLog.logDebugSimple(reportTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + appContext.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 当前应用的报告地址
     */
    public Uri buildReportUri() {
        // The URI places getReportPath between two decoded fragments, so overriding getReportPath
        // changes only the middle part.
        return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getReportPath()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fixed to NOTIFICATION. This method is public and non-final, like buildReportUri and
     * getReportPath, so a subclass can override it.
     */
    public ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public String getReportPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // 已设置的开关变化后响应
        if (enabledPrefKey.equals(key)) {
            Boolean enabled = Boolean.FALSE;
            try {
                // Reads through the stored preferences field, not the callback argument, with the
                // same default of true and the same fallback to false on an exception.
                enabled = preferences.getBoolean(enabledPrefKey, true);
            } catch (Exception e) {
            }
            // The Boolean unboxes here. It cannot be null because both paths assign a non-null
            // value.
            if (enabled) {
                startReporting();
            } else {
                // Turning the switch off only restores the default handler. Turning it on again
                // runs startReporting, which sets up and registers the handler anew.
                CrashHandler.getInstance().restoreDefaultHandler();
            }
        }
    }

}
