/*
 * Bulky item category response; each entry adds an id, a name and a guidance_price to what
 * WasteMyWareHouseBean holds.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import com.lib.jiabao_w.model.biz.retrofit.WasteMyWareHouseBean;

import java.util.List;

/**
 * 大件种类一级、二级 (/common/category/bulk-list): guidance_price为参考单价
 */
public class LargeWasteKindBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends WasteMyWareHouseBean {
        /**
         * Initialized to -1, so an entry with no id value reports -1 rather than 0.
         */
        private int id = -1;
        private String name;
        /**
         * Kept as a String, so parse it before doing arithmetic.
         */
        private String guidance_price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGuidance_price() {
            return guidance_price;
        }
    }
}
