package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取账户余额 (/recycling/account/my-balance)
 */
public class AccountBalanceBean extends BaseBean {
}
