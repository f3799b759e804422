package com.evvania.rc.network;

import java.io.Serializable;

/**
 * The envelope of every server reply: {code, message, result, count, token}. Code 20 is success.
 */
public class BaseRes<T> implements Serializable {
    private int code;
    private String message;
    private T result;
    private int count;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public String getToken() {
        return token;
    }
}
