package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取大件种类一级、二级 (/common/category/bulk-list)
 */
public class LargeWasteKindBean extends BaseBean {
}
