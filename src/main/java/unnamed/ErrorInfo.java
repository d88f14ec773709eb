/*
 * Holds an error code and message, and turns a network-library error into one, keeping the
 * server's code only for the project's own server error type.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

/**
 * 错误对象
 */
public class ErrorInfo {

    /**
     * 错误码
     */
    private int code;
    /**
     * 错误信息
     */
    private String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Any error other than YGServerError maps to code -1 with an empty message; this includes
     * null, since instanceof is false on null.
     */
    public static ErrorInfo fromVolleyError(VolleyError error) {
        ErrorInfo mError;
        if (error instanceof YGServerError) {
            mError = new ErrorInfo(((YGServerError) error).getErrorCode(), error.getMessage());
        } else {
            //未知错误
            mError = new ErrorInfo(-1, "");
        }
        return mError;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
