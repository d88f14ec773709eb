package org.lzh.framework.updatepluginlib.impl;

/**
 * An HTTP reply outside 2xx: its status code and message.
 */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(String.format("HTTP %s: %s", code, message));
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
