/*
 * Provides a themed Dialog that also manages a second Dialog built by DialogFactory for its
 * activity. showDialog creates that inner dialog on first use and shows it unless it is already
 * showing. It does nothing while this dialog is stopped, a flag cleared in onStart and set in
 * onStop. Content comes from an optional layout inflated in onCreate. show and dismiss log
 * exceptions instead of throwing them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class LoadingDialog extends Dialog {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private boolean stopped;
    private int layoutResId;
    public Dialog dialog;
    public View contentView;

    public Activity activity;

    public Dialog createDialog() {
        return DialogFactory.createDialog(activity);
    }

    public void showDialog() {
        // Once onStop has run, the inner dialog is not shown again until onStart clears the flag.
        if (stopped) {
            return;
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!isDialogShowing()) {
            dialog.show();
        }
    }


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.logException(TAG, e);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public LoadingDialog(Context context) {
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public LoadingDialog(Context context, int layoutId) {
        this(context, R.style.SSdkCustomDialog, layoutId);
    }

    public LoadingDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.layoutResId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of zero, as passed by the one-argument constructor, skips inflation and
        // leaves contentView null until setContentView is called.
        if (layoutResId > 0) {
            View contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            this.contentView = contentView;
            setContentView(contentView);
        }
    }

    @Override
    public void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Recorded so getContentView also returns views set directly by callers.
        contentView = view;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.logDebug(TAG, e.getMessage());
        }
    }
}
