/*
 * Sorting unit info response: data holds the unit's name, address and phone as Strings, each null
 * when absent.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 分拣单位信息 (/recycling/station/sorting-info)
 */
public class SortingCenterInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String phone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }
}
