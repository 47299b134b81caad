package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收订单列表 (/common/order/waste-list)
 */
public class WasteBean extends BaseBean {
}
