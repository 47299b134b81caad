package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 废品单详情 (/common/order/waste-detail)
 */
public class OrderDetailWasteRecoverBean extends BaseBean {
}
