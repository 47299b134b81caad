/*
 * Provides generic building blocks shared by price-list beans. Kinds<K> wraps the list, Kind<W> is
 * a category with an id, a name and a child list, and Waste is the parcelable base of one waste
 * item. A concrete bean such as SortingCenterWastePriceBean fixes K and W by subclassing, which
 * tells Gson which element types to build.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 品类价格列表的公共部分(回收点、分拣中心): data.list[]为一级品类, child[]为其废品
 */
public class WastePriceListBean {

    public static class Kinds<K> {
        private List<K> list;

        public List<K> getList() {
            return list;
        }
    }

    public static class Kind<W> {
        private int id;
        private String name;
        private List<W> child;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<W> getChild() {
            return child;
        }
    }

    /**
     * 一种废品;wasteCount为称重的重量(斤),不来自服务器
     */
    public abstract static class Waste implements Parcelable {
        private int id;
        private String name;
        private float wasteCount;

        /**
         * The read order id, name, wasteCount must match writeToParcel exactly; a subclass calls
         * this first and reads its extra fields after it.
         */
        protected Waste(Parcel in) {
            id = in.readInt();
            name = in.readString();
            wasteCount = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeFloat(wasteCount);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getWasteCount() {
            return wasteCount;
        }

        public void setWasteCount(float wasteCount) {
            this.wasteCount = wasteCount;
        }
    }
}
