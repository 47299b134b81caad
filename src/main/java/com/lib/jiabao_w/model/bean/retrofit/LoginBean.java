/*
 * Login response; data holds the user's status, id, name, account, avatar, station id, station
 * name and address, and a pay_password value.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 登录
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        /**
         * A boxed Integer, so it is null when absent, and unboxing it without a check throws.
         */
        private Integer id;
        /**
         * An int, not the password itself; it is the same key as in SetPayPasswordBean, where a
         * non-zero value means a pay password is set.
         */
        private int pay_password;
        private String name;
        private String station_name;
        private String recycling_station_address;
        private String account;
        private String avatar;
        /**
         * station_id is an int and is 0 when absent.
         */
        private int station_id;

        public int getStatus() {
            return status;
        }

        public Integer getId() {
            return id;
        }

        public int getPay_password() {
            return pay_password;
        }

        public String getName() {
            return name;
        }

        public String getStation_name() {
            return station_name;
        }

        public String getRecycling_station_address() {
            return recycling_station_address;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getStation_id() {
            return station_id;
        }
    }
}
