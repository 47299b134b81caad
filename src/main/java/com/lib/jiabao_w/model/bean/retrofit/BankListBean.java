package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 银行列表 (/common/category/bank-list)
 */
public class BankListBean extends BaseBean {
}
