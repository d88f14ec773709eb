/*
 * Turns an exception or a message into a short toast and reports whether the exception was a
 * Volley error. Volley subtypes map to fixed string resources, except that a YGServerError keeps
 * its own message. Other input uses the given text, and blank results fall back to the generic
 * network error text. The toast is shown directly on the main thread, or posted to it from any
 * other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.base.R;
import com.yao.guang.base.net.YGServerError;

/**
 * 网络错误提示类
 *
 */
public class NetworkErrorToaster {

	/**
	 * Passes no text, so a non-Volley exception shows the generic network error message.
	 */
	public static boolean showError(Context ct, Exception e) {
		return showErrorToast(ct, e, null);
	}

	/**
	 * 从任意线程使用
	 */
	public static boolean showErrorObject(Context ct, Object data) {
		// Data that is not an Exception is treated as absent, so it shows the generic message and
		// returns false.
		Exception e = null;
		if (data != null && data instanceof Exception) {
			e = (Exception) data;
		}
		return showErrorToast(ct, e, null);
	}

	public static boolean showErrorToast(final Context ct, Exception e, String err) {
		// Without a context nothing is shown and false is returned.
		if (ct == null) {
			return false;
		}
		boolean isNetworkError = false;
		String msg = err;
		if (e != null && e instanceof VolleyError) {
			isNetworkError = true;
			if (e instanceof YGServerError) {
				YGServerError serverError = (YGServerError) e;
				msg = serverError.getMessage();
			} else if (e instanceof TimeoutError) {
				msg = ct.getString(R.string.yg_sdk_network_error_timeout_tips);
			} else if (e instanceof ServerError) {
				msg = ct.getString(R.string.yg_sdk_network_error_server_error_tips);
			} else if (e instanceof ParseError) {
				msg =  ct.getString(R.string.yg_sdk_network_error_parse_error_tips);
			} else if (e instanceof NetworkError) {
				msg =  ct.getString(R.string.yg_sdk_net_work_error);
			} else if (e instanceof AuthFailureError) {
				msg = ct.getString(R.string.yg_sdk_net_work_error);
			} else {
				msg = ct.getString(R.string.yg_sdk_net_work_error);
			}
		}
		// Covers a null err for non-Volley input and a server error whose message is blank.
		if (msg == null || TextUtils.isEmpty(msg.trim())) {
			msg = ct.getString(R.string.yg_sdk_net_work_error);
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ToastUtils2.makeToast(ct, msg, Toast.LENGTH_SHORT).show();
		} else {
			final String text = msg;
			ThreadUtils3.postToMainThread(new Runnable() {
				@Override
				public void run() {
					if (ct != null) {
						ToastUtils2.makeToast(ct, text, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		// True only for Volley errors; it does not say whether a toast appeared.
		return isNetworkError;
	}
}
