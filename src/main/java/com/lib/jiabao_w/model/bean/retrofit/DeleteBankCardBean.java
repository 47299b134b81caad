package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 删除银行卡 (/recycling/account/delete-bankcard)
 */
public class DeleteBankCardBean extends BaseBean {
}
