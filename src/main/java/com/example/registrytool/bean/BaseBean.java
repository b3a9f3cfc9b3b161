package com.example.registrytool.bean;

/**
 * Reply envelope read before any typed parse: code 0 is success, and msg is shown to the user.
 */
public class BaseBean {

    private int code;
    private String msg;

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
}
