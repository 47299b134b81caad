/*
 * Package-private Throwable that FinalObserver passes to onFail when a bean lacks a code or its
 * handling throws.
 */
package com.lib.jiabao_w.network;

/**
 * 自定义错误,解析服务器返回的数据出错时使用
 */
class ParseException extends Throwable {

    public ParseException(Exception e) {
        super(e);
    }

    public ParseException() {
    }

    public ParseException(String detailMessage) {
        super(detailMessage);
    }
}
