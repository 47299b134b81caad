/*
 * Maps the verification code response; data carries a single string, code, which stays null if the
 * key is absent.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取验证码
 */
public class VerificationCodeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
