/*
 * Recovery point list response; each entry in data.list extends RecoveryPointBean with an id and a
 * name.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import com.lib.jiabao_w.model.bean.normal.RecoveryPointBean;

import java.util.List;

/**
 * 回收点列表 (/recycling/station/list)
 */
public class RecoveryPointListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends RecoveryPointBean {
            /**
             * -1 until set, so an entry parsed without an id reports -1.
             */
            private int id = -1;
            private String name;

            public int getId() {
                return id;
            }

            @Override
            public String toString() {
                // Prints only the id and name declared here, not any fields from
                // RecoveryPointBean.
                return "ListBean{id=" + id + ", name='" + name + "'}";
            }
        }
    }
}
