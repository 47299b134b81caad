package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收方端我的仓库 (/recycling/warehouse/list)
 */
public class MyWarehouseBean extends BaseBean {
}
