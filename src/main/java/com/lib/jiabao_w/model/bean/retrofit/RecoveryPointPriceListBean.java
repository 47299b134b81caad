package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收点品类价格列表 (/recycling/station/waste-category)
 */
public class RecoveryPointPriceListBean extends BaseBean {
}
