package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 取消回收单 (/common/order/waste-cancel)
 */
public class CancelWasteOrderBean extends BaseBean {
}
