/*
 * Decides whether a task may proceed. It first makes sure the shared initResult is known, then
 * completes with true when that result is true and with config.defaultEnabled otherwise. When
 * AppStateManager reports no key, waitForInit polls for up to about one second for initResult to
 * be set. When it has a key, an unset result is read from shared preferences, defaulting to false,
 * and cached in the static field.
 */
package unnamed;

public class AdInitGate implements TaskHandler {

    /**
     * Null means not yet known; handle treats it the same as false and falls back to the config
     * default.
     */
    public static Boolean initResult;

    @Override
    public void handle(AdConfig2 config, Completion completion) {
        waitForInit();
        if (initResult != null && initResult) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg1 = StringDecoder.decode(new byte[]{}, new byte[]{});

            completion.onComplete(true);
            return;
        }
        String msg2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg2Result = StringDecoder.decode(new byte[]{}, new byte[]{}) + config.defaultEnabled;

        completion.onComplete(config.defaultEnabled);
    }

    public void waitForInit() {
        boolean hasKey = AppStateManager.getInstance().hasKey();
        if (!hasKey) {
            int waitSeconds = 0;
            // 最多轮询 20 次，每次间隔 50ms
            while (initResult == null && waitSeconds < 20) {
                try {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String msg2 = StringDecoder.decode(new byte[]{}, new byte[]{}) + waitSeconds;

                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                waitSeconds++;
            }
        } else {
            if (initResult == null) {
                SharedPrefs sp = SharedPrefs.openFirst(AppHelper.getApplication());
                initResult = sp.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg1 = StringDecoder.decode(new byte[]{}, new byte[]{}) + initResult;
        }
    }
}
