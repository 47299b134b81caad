package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 大件上门订单列表 (/common/order/bulk-list)
 */
public class LargeWasteDoorBean extends BaseBean {
}
