/*
 * Common code and msg shared by the response beans that extend this class.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import com.google.gson.Gson;

/**
 * 服务器返回数据的公共部分: code 0成功, 1失败(msg为提示信息)
 */
public class BaseBean {
    /**
     * Boxed, so a response without code gives null, and comparing it with an int unboxes it and
     * throws.
     */
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Gson serializes the runtime class, so a subclass's data fields appear in the output too.
        return new Gson().toJson(this);
    }
}
