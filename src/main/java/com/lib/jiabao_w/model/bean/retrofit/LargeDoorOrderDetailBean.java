package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 大件上门订单详情 (/common/order/bulk-detail)
 */
public class LargeDoorOrderDetailBean extends BaseBean {
}
