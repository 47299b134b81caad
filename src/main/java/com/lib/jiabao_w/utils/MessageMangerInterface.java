/*
 * Declares a subscribe/unsubscribe pair that accepts any object as the listener.
 */
package com.lib.jiabao_w.utils;

/**
 * 消息订阅接口
 */
public interface MessageMangerInterface{

    void register(Object messageListener);

    void unregister(Object messageListener);
}
