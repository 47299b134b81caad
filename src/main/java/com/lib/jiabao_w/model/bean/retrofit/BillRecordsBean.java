package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 账单记录 (/recycling/account/record)
 */
public class BillRecordsBean extends BaseBean {
}
