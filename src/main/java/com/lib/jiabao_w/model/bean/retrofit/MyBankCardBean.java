/*
 * Bank card list response. Each DataBean holds four server fields plus two transient UI fields,
 * operateStatus and selected. Being transient, those two are skipped by Gson by default and by
 * Java serialization, so they are 0 and false after parsing and after a Serializable copy.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.io.Serializable;
import java.util.List;

/**
 * 我的银行卡 (/recycling/account/my-bankcard)
 */
public class MyBankCardBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a card can be passed as a Serializable extra; only the four server fields
     * survive the copy.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String bank_name;
        private String bank_number;
        private String bank_icon;
        /**
         * 界面状态,不来自服务器
         */
        private transient int operateStatus;
        /**
         * Selection flag, false by default and after deserialization.
         */
        private transient boolean selected;

        public int getId() {
            return id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_number() {
            return bank_number;
        }

        public String getBank_icon() {
            return bank_icon;
        }

        public int getOperateStatus() {
            return operateStatus;
        }

        /**
         * No range check; what the int means is left to the caller.
         */
        public void setOperateStatus(int operateStatus) {
            this.operateStatus = operateStatus;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
