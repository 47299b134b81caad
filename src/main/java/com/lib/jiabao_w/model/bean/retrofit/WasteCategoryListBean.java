package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 分类下品类 (/common/category/waste-list)
 */
public class WasteCategoryListBean extends BaseBean {
}
