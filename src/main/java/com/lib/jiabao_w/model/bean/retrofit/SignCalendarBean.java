/*
 * Sign-in calendar response: one entry per day that has records, each holding a day string and a
 * status.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 签到日历 (/recycling/sign/calendar): 当月有签到记录的日期, status 0正常, 1异常
 */
public class SignCalendarBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a String; convert it before matching it against DateBean or DayBean values.
         */
        private String day;
        private int status;

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }
}
