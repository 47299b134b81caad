/*
 * Visit time slot response: one entry per day, with that day's list of period strings.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 获取预约拜访时间段列表 (/sorting/center/visiting-period-list): day为yyyy-MM-dd, periods为HH:mm-HH:mm
 */
public class ReservationTimeListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String day;
        /**
         * One string per period for that day.
         */
        private List<String> periods;

        public String getDay() {
            return day;
        }

        public List<String> getPeriods() {
            return periods;
        }
    }
}
