package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 大件上门接单 (/common/order/bulk-take)
 */
public class ReceiveOrderLargeDoorBean extends BaseBean {
}
