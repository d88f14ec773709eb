/*
 * Routes download message snapshots from one shared instance to a single registered listener.
 * setListener stores the listener and wraps it in a new FlowDispatcher, or clears both when given
 * null. dispatch sends IFlowDirectly snapshots straight to the listener and hands all others to
 * that dispatcher. Snapshots that arrive while no listener is set are dropped without error.
 */
package unnamed;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public class DownloadMessenger  {

    /**
     * Both fields are volatile so that dispatch calls on other threads see the latest listener and
     * dispatcher written by setListener.
     */
    private volatile MessageListener listener;
    private volatile FlowDispatcher messageHandler;

    public static DownloadMessenger getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setListener(MessageListener msgListener) {
        this.listener = msgListener;
        if (msgListener == null) {
            this.messageHandler = null;
        } else {
            // Each call builds a fresh dispatcher, so replacing the listener also replaces the
            // dispatcher that queued messages go through.
            this.messageHandler = new FlowDispatcher(5, msgListener);
        }
    }

    // Final snapshots go straight to the listener, all others through the dispatcher
    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            if (listener != null) {
                listener.onMessage(snapshot);
            }
        } else if (messageHandler != null) {
            messageHandler.dispatch(snapshot);
        }
    }


    public static final class SingletonHolder {

        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call.
         */
        private static final DownloadMessenger INSTANCE = new DownloadMessenger();

        public static  DownloadMessenger getInstance() {

            return INSTANCE;
        }
    }

    public interface MessageListener {
        void onMessage(MessageSnapshot snapshot);
    }
}
