/*
 * Generic response envelope: code and message are exposed through IModel, and data holds a payload
 * of the type the caller chooses.
 */
package com.ralvobex.net;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 接口返回的外层数据 {code, message, data}, code 为 200 表示成功
 */
public class BaseObjBean<T> implements IModel {

    private int code;
    private String message;
    private T data;

    /**
     * The no-argument constructor and the setters let a mapper create the object and then fill its
     * fields one by one.
     */
    public BaseObjBean() {
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
