/*
 * Register and password reset response; data carries the account id as a boxed Integer that is
 * null when absent.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 注册、找回密码
 */
public class RegisterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
