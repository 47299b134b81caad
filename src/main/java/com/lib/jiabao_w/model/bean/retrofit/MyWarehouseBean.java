/*
 * Warehouse stock response: each entry in data.list pairs a second-level category id with its
 * stock weight.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 回收方端我的仓库 (/recycling/warehouse/list): my_weight为库存重量(斤)
 */
public class MyWarehouseBean extends BaseBean {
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
            /**
             * second_id identifies the category that the weight belongs to.
             */
            private int second_id;
            /**
             * A float, so a weight such as 12.5 is kept with its fraction.
             */
            private float my_weight;

            public int getSecond_id() {
                return second_id;
            }

            public float getMy_weight() {
                return my_weight;
            }
        }
    }
}
