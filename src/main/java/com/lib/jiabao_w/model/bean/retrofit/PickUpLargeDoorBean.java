package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 大件上门接单 (/common/order/bulk-pickup)
 */
public class PickUpLargeDoorBean extends BaseBean {
}
