/*
 * Checked exception that only wraps a cause; it adds no message or fields of its own.
 */
package com.lib.jiabao_w.network;

/**
 * 接口请求失败,上报Bugly时使用
 */
class InterfaceException extends Exception {

    public InterfaceException(Throwable cause) {
        super(cause);
    }
}
