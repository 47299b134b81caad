package com.lib.jiabao_w.model.biz.retrofit;

import com.lib.jiabao_w.model.bean.retrofit.BaseBean;

/**
 * 检测cookie有效期(/test/cookie)
 */
public class CookieBean extends BaseBean {
}
