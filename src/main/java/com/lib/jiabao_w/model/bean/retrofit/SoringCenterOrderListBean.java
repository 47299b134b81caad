package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 未完成的分拣订单列表 (/common/order/sorting-unfinished-list)
 */
public class SoringCenterOrderListBean extends BaseBean {
}
