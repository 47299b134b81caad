package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 分拣单位信息 (/recycling/station/sorting-info)
 */
public class SortingCenterInfoBean extends BaseBean {
}
