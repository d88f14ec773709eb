package com.syvetor.basis.net;

import com.android.volley.VolleyError;

/**
 * A reply of the business server whose status is not the success status.
 */
public class CommonServerError extends VolleyError {

    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
    }

    public CommonServerError(String detail) {
        super(detail);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
