/*
 * Waste order detail response. data groups the order header (order_info), the customer
 * (customer_info), a list of priced items (scrap_info) and a float total amount. Item weight,
 * price and amount are Strings while the total is a float, so any sum over the items must parse
 * them first.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 废品单详情 (/common/order/waste-detail)
 */
public class OrderDetailWasteRecoverBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderInfoBean order_info;
        private CustomerInfoBean customer_info;
        private List<ScrapInfoBean> scrap_info;
        /**
         * The order total as a float, unlike the String amount of each item.
         */
        private float amount;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public CustomerInfoBean getCustomer_info() {
            return customer_info;
        }

        public List<ScrapInfoBean> getScrap_info() {
            return scrap_info;
        }

        public float getAmount() {
            return amount;
        }

        public static class OrderInfoBean {
            private int status;
            private String serial;
            private long created_at;
            private long updated_at;
            private String flow;

            public int getStatus() {
                return status;
            }

            public String getSerial() {
                return serial;
            }

            public long getCreated_at() {
                return created_at;
            }

            public long getUpdated_at() {
                return updated_at;
            }

            public String getFlow() {
                return flow;
            }
        }

        /**
         * The customer on the order: account, nickname and phone, all Strings.
         */
        public static class CustomerInfoBean {
            private String account;
            private String nickname;
            private String phone;

            public String getAccount() {
                return account;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }
        }

        /**
         * One line item; unlike the bulky ScrapInfoBean, its weight is a String and it has no id.
         */
        public static class ScrapInfoBean {
            private String second_name;
            /**
             * Weight, price and amount are text, e.g. weight "2.5" at price "1.2" may come with
             * amount "3.00"; nothing here checks that the amount equals weight times price.
             */
            private String weight;
            private String price;
            private String amount;

            public String getSecond_name() {
                return second_name;
            }

            public String getWeight() {
                return weight;
            }

            public String getPrice() {
                return price;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
