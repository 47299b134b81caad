package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 修改账户密码 (/recycling/user/modify-password)
 */
public class ModifyAccountPasswordBean extends BaseBean {
}
