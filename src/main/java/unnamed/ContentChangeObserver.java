/*
 * Forwards content-change notifications to at most one listener and drops callbacks that carry a
 * null Uri or arrive before a listener is set. The Handler given to the constructor picks the
 * thread onChange runs on.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {

    private ContentChangeListener listener;

    public ContentChangeObserver(Handler handler) {
        super(handler);
    }

    public void setListener(ContentChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (listener != null && uri != null) {
            listener.onContentChanged(selfChange, uri);
        }
    }

    public interface ContentChangeListener {

        void onContentChanged(boolean selfChange, Uri uri);

    }

}
