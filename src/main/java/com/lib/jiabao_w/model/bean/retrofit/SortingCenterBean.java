package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 分类下品类 (/common/category/waste-list)
 */
public class SortingCenterBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
