/*
 * A Dialog that holds one ResultListener, which each setListener call replaces.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public class ResultDialog extends Dialog {
    
    private ResultListener listener; // 结果回调
    
    public ResultDialog(Context context, String apiHost) {
        super(context);
    }
    
    public interface ResultListener {
        /**
         * Hands back a single String result.
         */
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
