/*
 * Bill history response: data lists entries that each hold a title, a signed amount and a creation
 * time.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 账单记录 (/recycling/account/record): amount收入为正,支出为负
 */
public class BillRecordsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * The sign carries the direction, e.g. -12.5 is an expense of 12.5.
         */
        private float amount;
        /**
         * Held as a long so large timestamp values fit.
         */
        private long created_at;

        public String getTitle() {
            return title;
        }

        public float getAmount() {
            return amount;
        }

        public long getCreated_at() {
            return created_at;
        }
    }
}
