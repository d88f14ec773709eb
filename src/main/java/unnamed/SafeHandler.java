package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * A safe handler class that wraps around another Handler to handle messages safely.
 * This class catches and logs any exceptions that might occur during message handling.
 */
public class SafeHandler extends Handler {
    private Handler handler;

    /**
     * Constructor for SafeHandler.
     * @param handler The handler to be wrapped and used for message handling.
     */
    public SafeHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Overrides the handleMessage method to safely handle messages.
     * Catches and logs any exceptions that occur during message handling.
     * @param msg The message that is being handled.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            handler.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
