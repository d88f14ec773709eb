/*
 * Initializes a device-identifier SDK and fetches an ID from it, reporting the outcome through a
 * callback. load starts a 3000 ms timeout on the main thread, configures the SDK, and after 200 ms
 * asks it for the ID from a background task. A result cancels the pending timeout and yields
 * onSuccess for a usable ID or onFailure(ERROR_CODE) otherwise, while an expired timeout yields
 * onFailure(TIMEOUT_CODE).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

/**
 * Device ID loader
 * 1. Initialize the SDK
 * 2. Get the OpenANMS ID
 */
public class DeviceIdLoader {
    private Handler handler;
    private DeviceIdLoader.Callback2 callback;
    private Runnable timeoutTask;
    public static final int START_DELAY_MS = 200;
    private static final long TIMEOUT_MS = 3000L;


    public DeviceIdLoader(DeviceIdLoader.Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Clearing the callback after reporting the timeout means a result that arrives later cannot
     * reach the caller. When the callback is already null, this method does nothing.
     */
    private void onTimeout() {
        if (this.callback == null) {
            return;
        }
        this.callback.onFailure(TIMEOUT_CODE);
        LogUtils.logError(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = null;
    }

    public static final int ERROR_CODE = -1;
    public static final int TIMEOUT_CODE = 500;


    public void load(Context context, String key) {
        // The handler is bound to the main looper, so onTimeout runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = () -> {
            this.onTimeout();
        };
        this.handler.postDelayed(this.timeoutTask, TIMEOUT_MS);
        Main.init(context, key);
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThreadUtils3.postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String id) {
                        // The handler is null once a result has already cleared it, so the
                        // cancellation runs at most once.
                        if (handler != null) {
                            handler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            handler = null;
                        }
                        // An ID counts as usable only if it is non-empty and differs from each of
                        // three rejected strings. Anything else is reported as ERROR_CODE.
                        if (!TextUtils.isEmpty(id) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(id) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(id) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(id)) {
                            LogUtils.logError(null,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
                            if (callback != null) {
                                callback.onSuccess(id);
                            }
                        } else {
                            LogUtils.logError(null,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + id);
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    }
                });
            }
        }, START_DELAY_MS);
    }

    public interface Callback2 {
        void onSuccess(@NonNull String anmsId);
        void onFailure(int errorCode);
    }
}
