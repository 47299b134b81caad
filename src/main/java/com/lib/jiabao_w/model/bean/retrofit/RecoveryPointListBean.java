package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收点列表 (/recycling/station/list)
 */
public class RecoveryPointListBean extends BaseBean {
}
