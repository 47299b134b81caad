/*
 * Bank list response whose data is a list of id and name pairs.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 银行列表 (/common/category/bank-list)
 */
public class BankListBean extends BaseBean {
    /**
     * Null, not an empty list, if the response has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
