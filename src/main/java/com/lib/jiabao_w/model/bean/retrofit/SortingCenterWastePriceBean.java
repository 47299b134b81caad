package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 分拣中心各品类价格列表 (/sorting/center/price-list)
 */
public class SortingCenterWastePriceBean extends BaseBean {
}
