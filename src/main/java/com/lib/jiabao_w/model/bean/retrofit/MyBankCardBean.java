package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 我的银行卡 (/recycling/account/my-bankcard)
 */
public class MyBankCardBean extends BaseBean {
}
