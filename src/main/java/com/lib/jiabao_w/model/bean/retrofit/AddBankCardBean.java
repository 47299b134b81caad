package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 添加银行卡 (/recycling/account/add-bankcard)
 */
public class AddBankCardBean extends BaseBean {
}
