package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 签到情况 (/recycling/sign/detail)
 */
public class SignSituationBean extends BaseBean {
}
