package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取客户信息 (/customer/public/info)
 */
public class CustomerUserInfoBean extends BaseBean {
}
