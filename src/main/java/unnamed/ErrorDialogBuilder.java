/*
 * Holds the settings for an error dialog: resource ids for the title and the fallback message, an
 * optional title, icon and activity class, a MessageBus, and whether to finish afterwards.
 * Throwable classes are mapped to message ids through messageMap, and getMessageId resolves an
 * exception against that map.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class ErrorDialogBuilder {

    public final ErrorCodeMapper messageMap;
    public final int titleId;
    public final int defaultMessageId;
    public final Resources resources;
    public Class<?> activityClass;
    public String title;
    public int iconId;
    public MessageBus listener;
    /**
     * Stays true unless disableFinish is called.
     */
    public boolean finishAfterDialog = true;

    public ErrorDialogBuilder(Resources resources, int titleId, int defaultMessageId) {
        this.resources = resources;
        this.titleId = titleId;
        this.defaultMessageId = defaultMessageId;
        this.messageMap = new ErrorCodeMapper();
    }

    public ErrorDialogBuilder addMapping(Class<? extends Throwable> failureClass, int messageId) {
        messageMap.addMapping(failureClass, messageId);
        return this;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(MessageBus listener) {
        this.listener = listener;
    }

    /**
     * Falls back to MessageBus.getDefault() without storing it, so a later setListener still takes
     * effect.
     */
    public MessageBus getListener() {
        if (listener == null) {
            return MessageBus.getDefault();
        }
        return listener;
    }

    /**
     * Asks messageMap through findCodeInChain. A null result is logged at debug level and yields
     * defaultMessageId.
     */
    public int getMessageId(Throwable exception) {
        Integer messageId = messageMap.findCodeInChain(exception);
        if (messageId != null) {
            return messageId;
        } else {
            Log.d(MessageBus.TAG, "No specific message ressource ID found for " + exception);
            return defaultMessageId;
        }
    }

    public void disableFinish() {
        finishAfterDialog = false;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
