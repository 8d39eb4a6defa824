package me.jessyan.armscomponent.commonsdk.entity;

import java.io.Serializable;

/**
 * The server's reply envelope {"code":int,"msg":String,"data":T}. Code 1 is success; code 2 means
 * the real name must be submitted first.
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public int getStatus() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getResult() {
        return data;
    }
}
