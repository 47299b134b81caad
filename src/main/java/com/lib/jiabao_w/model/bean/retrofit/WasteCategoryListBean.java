/*
 * Maps the category response as a list of first-level categories, each with a child list of waste
 * items. ChildBean also keeps two local values, weight and editStatus, which an editing screen can
 * change through setters without touching the server fields.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 分类下品类 (/common/category/waste-list): 一级品类及其废品
 */
public class WasteCategoryListBean extends BaseBean {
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
            private int id;
            private String name;
            /**
             * 仓库中的重量(斤)和是否在编辑,不来自服务器
             */
            private transient float weight;
            /**
             * This field and weight are both transient, so Gson neither reads nor writes them;
             * each new parse resets them to 0 and false and drops any local edits.
             */
            private transient boolean editStatus;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public boolean isEditStatus() {
                return editStatus;
            }

            public void setEditStatus(boolean editStatus) {
                this.editStatus = editStatus;
            }
        }
    }
}
