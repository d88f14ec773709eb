package com.yao.guang.base.net;

/**
 * The base of the models that the server's JSON replies are parsed into.
 */
public class BaseModel {

    private int code;
    private boolean success;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
