/*
 * Sorting order list response shared by several list endpoints: each row has a serial, a status
 * code, a visit day, category names and a count.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 分拣订单列表 (/common/order/sorting-*-list): status 1/9/10待接单, 7待称重, 4/8待收款, 6已完成, 5已取消
 */
public class SoringCenterOrderListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String serial;
            /**
             * Several codes map to one state, e.g. 1, 9 and 10 all mean awaiting acceptance, so
             * match against a set of codes, not a single value.
             */
            private int status;
            private String visiting_day;
            /**
             * A list of names rather than ids.
             */
            private List<String> category_name;
            private int count;

            public String getSerial() {
                return serial;
            }

            public int getStatus() {
                return status;
            }

            public String getVisiting_day() {
                return visiting_day;
            }

            public List<String> getCategory_name() {
                return category_name;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
