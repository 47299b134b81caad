package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收方确认回收订单 (/common/order/waste-submit)
 */
public class ConfirmRecoveryOrderBean extends BaseBean {
}
