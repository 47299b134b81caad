/*
 * Gson maps the sorting order detail response onto these getter-only classes. The outer bean
 * carries data, which holds the order's status, serial, timestamps, amounts, sorting-center and
 * driver contacts, and a list of scrap lines. Each scrap line has a category, a price, a total and
 * two weights. Nothing here computes or converts; each value reaches callers exactly as parsed.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 分拣订单详情 (/common/order/sorting-detail): 时间为秒
 */
public class SortingCenterOrderDetailBean extends BaseBean {
    /**
     * Null when the response has no data object, so callers check getData() before using any
     * nested getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String visiting_day;
        private int status;
        private String serial;
        /**
         * A key missing from the JSON also yields 0 in these int time fields, so a zero cannot be
         * told apart from a real value of 0.
         */
        private int created_at;
        private int cancel_time;
        private int finish_time;
        /**
         * Amounts arrive as strings, so any arithmetic needs parsing first, and the text keeps the
         * server's own formatting.
         */
        private String estimate_price;
        private String actual_amount;
        private String sorting_name;
        private String sorting_phone;
        private String sorting_contacts;
        private String driver_name;
        private String driver_phone;
        private String flow;
        /**
         * Null rather than empty when the JSON lacks scrap_info, so check for null before
         * iterating.
         */
        private List<ScrapInfoBean> scrap_info;

        public String getVisiting_day() {
            return visiting_day;
        }

        public int getStatus() {
            return status;
        }

        public String getSerial() {
            return serial;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getCancel_time() {
            return cancel_time;
        }

        public int getFinish_time() {
            return finish_time;
        }

        public String getEstimate_price() {
            return estimate_price;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public String getSorting_name() {
            return sorting_name;
        }

        public String getSorting_phone() {
            return sorting_phone;
        }

        public String getSorting_contacts() {
            return sorting_contacts;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_phone() {
            return driver_phone;
        }

        public String getFlow() {
            return flow;
        }

        public List<ScrapInfoBean> getScrap_info() {
            return scrap_info;
        }

        public static class ScrapInfoBean {
            private String category_name;
            private String price;
            private String total_price;
            private String weight;
            private String center_weight;

            public String getCategory_name() {
                return category_name;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getWeight() {
                return weight;
            }

            public String getCenter_weight() {
                return center_weight;
            }
        }
    }
}
