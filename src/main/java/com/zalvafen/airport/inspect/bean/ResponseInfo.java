package com.zalvafen.airport.inspect.bean;

import java.io.Serializable;

/**
 * Reply envelope of the inspection server: a code, its message and the data.
 */
public class ResponseInfo<T> implements Serializable {

    /**
     * reply code of the server
     */
    private int code;
    /**
     * message of the reply, shown when the call fails
     */
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
