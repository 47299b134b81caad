package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 账户提现 (/recycling/account/withdraw)
 */
public class WithdrawBankCardBean extends BaseBean {
}
