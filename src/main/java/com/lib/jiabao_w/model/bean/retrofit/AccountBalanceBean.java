/*
 * Balance response: code and msg come from BaseBean, and data holds four float amounts that are
 * read only through getters.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取账户余额 (/recycling/account/my-balance)
 */
public class AccountBalanceBean extends BaseBean {
    /**
     * Stays null when the parsed response has no data object, so check it before reading amounts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing key leaves a float at 0, which looks the same as a real zero amount.
         */
        private float balance;
        private float income;
        private float expense;
        private float real_balance;

        public float getBalance() {
            return balance;
        }

        public float getIncome() {
            return income;
        }

        public float getExpense() {
            return expense;
        }

        public float getReal_balance() {
            return real_balance;
        }
    }
}
