package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 打卡 (/recycling/sign/clock)
 */
public class SignBean extends BaseBean {
}
