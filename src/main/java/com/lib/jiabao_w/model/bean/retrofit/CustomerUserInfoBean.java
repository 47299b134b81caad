/*
 * Customer info response: data holds id, nickname, phone, account, an int status and a balance.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取客户信息 (/customer/public/info): status 1已激活, 4未激活
 */
public class CustomerUserInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int id defaults to 0 when the key is absent.
         */
        private int id;
        private String nickname;
        private String phone;
        private String account;
        private int status;
        /**
         * The balance is a String here, unlike the float amounts in AccountBalanceBean, so parse
         * it before doing arithmetic.
         */
        private String balance;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public int getStatus() {
            return status;
        }

        public String getBalance() {
            return balance;
        }
    }
}
