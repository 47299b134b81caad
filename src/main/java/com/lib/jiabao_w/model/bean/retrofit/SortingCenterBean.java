package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 分类下品类 (/common/category/waste-list),与WasteCategoryListBean是同一个接口
 */
public class SortingCenterBean extends WasteCategoryListBean {
}
