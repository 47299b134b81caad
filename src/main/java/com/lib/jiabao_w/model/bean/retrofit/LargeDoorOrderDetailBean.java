/*
 * Detail response for one bulky-item pickup order. data splits into order_info, the order's header
 * fields, and scrap_info, the list of items on the order. Only ScrapInfoBean is Parcelable and has
 * setters, so items can be passed between Android components and changed, while the order header
 * is read-only.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 大件上门订单详情 (/common/order/bulk-detail): status 1待接单, 2待上门, 3已上门待付款, 5已取消, 6已完成
 */
public class LargeDoorOrderDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single header object for the whole order.
         */
        private OrderInfoBean order_info;
        private List<ScrapInfoBean> scrap_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public List<ScrapInfoBean> getScrap_info() {
            return scrap_info;
        }

        public static class OrderInfoBean {
            private int status;
            private String serial;
            private String account;
            private String contact;
            private String phone;
            private String visiting_day;
            private String visiting_period;
            private String address;
            private String remarks;
            /**
             * A whole-number int here, while actual_amount is a String, so one of them must be
             * converted before the two are compared.
             */
            private int reference_amount;
            /**
             * created_at and updated_at are longs, while visiting_day and visiting_period are
             * Strings.
             */
            private long created_at;
            private String flow;
            private long updated_at;
            private String actual_amount;

            public int getStatus() {
                return status;
            }

            public String getSerial() {
                return serial;
            }

            public String getAccount() {
                return account;
            }

            public String getContact() {
                return contact;
            }

            public String getPhone() {
                return phone;
            }

            public String getVisiting_day() {
                return visiting_day;
            }

            public String getVisiting_period() {
                return visiting_period;
            }

            public String getAddress() {
                return address;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getReference_amount() {
                return reference_amount;
            }

            public long getCreated_at() {
                return created_at;
            }

            public String getFlow() {
                return flow;
            }

            public long getUpdated_at() {
                return updated_at;
            }

            public String getActual_amount() {
                return actual_amount;
            }
        }

        /**
         * 大件: weight为件数, price为参考单价
         */
        public static class ScrapInfoBean implements Parcelable {
            private String first_name;
            private String second_name;
            private int second_id;
            /**
             * An int, so the count is always whole; price is kept as text and must be parsed
             * before multiplying it by this value.
             */
            private int weight;
            private String price;

            /**
             * No-arg constructor for building an item and filling it through the setters.
             */
            public ScrapInfoBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them (first_name,
             * second_name, second_id, weight, price); changing one side without the other misreads
             * every later field.
             */
            protected ScrapInfoBean(Parcel in) {
                first_name = in.readString();
                second_name = in.readString();
                second_id = in.readInt();
                weight = in.readInt();
                price = in.readString();
            }

            /**
             * The static CREATOR that Android uses to rebuild instances from a Parcel; it
             * delegates to the protected constructor.
             */
            public static final Creator<ScrapInfoBean> CREATOR = new Creator<ScrapInfoBean>() {
                @Override
                public ScrapInfoBean createFromParcel(Parcel in) {
                    return new ScrapInfoBean(in);
                }

                @Override
                public ScrapInfoBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as the Parcelable contract
                    // expects.
                    return new ScrapInfoBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The strings may be null; Parcel's writeString and readString carry null through.
                dest.writeString(first_name);
                dest.writeString(second_name);
                dest.writeInt(second_id);
                dest.writeInt(weight);
                dest.writeString(price);
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            public String getFirst_name() {
                return first_name;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public String getSecond_name() {
                return second_name;
            }

            public void setSecond_name(String second_name) {
                this.second_name = second_name;
            }

            public int getSecond_id() {
                return second_id;
            }

            public void setSecond_id(int second_id) {
                this.second_id = second_id;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
