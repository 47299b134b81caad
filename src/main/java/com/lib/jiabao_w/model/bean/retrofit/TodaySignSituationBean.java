/*
 * Gson maps today's sign-in response here. data holds an int continuation, the sign list of slots,
 * the time settings in sign_setup, and the allowed coordinates with their coverage. SignBean also
 * carries withinLimits, which parsing never fills and code must set afterwards.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 今日签到情况 (/recycling/sign/status): 四个签到时段, 时间设置(秒), 签到范围
 */
public class TodaySignSituationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int continuation;
        /**
         * Null when the JSON lacks the key.
         */
        private List<SignBean> sign;
        private SignSetupBean sign_setup;
        private CoordinatesBean coordinates;

        public int getContinuation() {
            return continuation;
        }

        public List<SignBean> getSign() {
            return sign;
        }

        public SignSetupBean getSign_setup() {
            return sign_setup;
        }

        public CoordinatesBean getCoordinates() {
            return coordinates;
        }

        /**
         * type 1、3签到, 2、4签退; status 0未到时间, 1可签, 2迟到可签, 3已签, 4未签, 5迟到
         */
        public static class SignBean {
            private int type;
            private int status;
            /**
             * 是否在签到范围内,由定位结果计算
             */
            private transient boolean withinLimits;

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public boolean isWithinLimits() {
                return withinLimits;
            }

            /**
             * The field is transient, so Gson skips it, and every fresh parse starts it at false
             * until this setter runs.
             */
            public void setWithinLimits(boolean withinLimits) {
                this.withinLimits = withinLimits;
            }
        }

        public static class SignSetupBean {
            /**
             * All six values are longs parsed as sent. No conversion happens here, so any change
             * of unit is left to the caller.
             */
            private long sign_one;
            private long sign_two;
            private long sign_three;
            private long sign_four;
            private long sign_late;
            private long now;

            public long getSign_one() {
                return sign_one;
            }

            public long getSign_two() {
                return sign_two;
            }

            public long getSign_three() {
                return sign_three;
            }

            public long getSign_four() {
                return sign_four;
            }

            public long getSign_late() {
                return sign_late;
            }

            public long getNow() {
                return now;
            }
        }

        public static class CoordinatesBean {
            /**
             * All three default to 0 when a key is absent, and 0,0 is itself a valid position, so
             * a zero here does not prove the key was sent.
             */
            private double latitude;
            private double longitude;
            private int coverage;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getCoverage() {
                return coverage;
            }
        }
    }
}
