/*
 * One day's sign-in detail: an overall status plus a list of per-period sign entries, each with a
 * type, a status and a time.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 某天签到情况 (/recycling/sign/detail): status 0正常, 1异常; 四个时段的状态和签到时间(秒,0为未签)
 */
public class SignSituationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private List<SignBean> sign;

        public int getStatus() {
            return status;
        }

        public List<SignBean> getSign() {
            return sign;
        }

        /**
         * Shares the name SignBean with the clock-in response class in this package; inside this
         * file the name means this nested class.
         */
        public static class SignBean {
            private int type;
            private int status;
            /**
             * Seconds, not milliseconds, so multiply by 1000 before passing the value to Date or
             * Calendar, e.g. 90 becomes 90000 ms; 0 means not signed.
             */
            private long time;

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
