package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 分拣订单详情 (/common/order/sorting-detail)
 */
public class SortingCenterOrderDetailBean extends BaseBean {
}
