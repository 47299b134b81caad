package com.lib.jiabao_w.view.main;

import io.reactivex.Observable;

/**
 * 网络请求的Observable(NetAPI.login1的返回类型)
 */
public abstract class NetObservable<T> extends Observable<T> {
}
