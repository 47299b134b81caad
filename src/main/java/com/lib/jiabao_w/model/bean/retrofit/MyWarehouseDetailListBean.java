package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收方端我的仓库详情列表 (/recycling/warehouse/all-list)
 */
public class MyWarehouseDetailListBean extends BaseBean {
}
