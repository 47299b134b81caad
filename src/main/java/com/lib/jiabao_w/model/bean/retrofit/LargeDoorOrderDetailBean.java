package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 大件上门订单详情 (/common/order/bulk-detail)
 */
public class LargeDoorOrderDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
