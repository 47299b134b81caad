package com.lib.jiabao_w.model.bean.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分拣中心各品类价格列表 (/sorting/center/price-list): 一级品类及其废品, sorting_default_price为每斤价格
 */
public class SortingCenterWastePriceBean extends BaseBean {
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
            private int id;
            private String name;
            private List<ChildBean> child;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean implements Parcelable {
                private int id;
                private String name;
                private String sorting_default_price;
                /**
                 * 称重的重量(斤),不来自服务器
                 */
                private float wasteCount;

                protected ChildBean(Parcel in) {
                    id = in.readInt();
                    name = in.readString();
                    sorting_default_price = in.readString();
                    wasteCount = in.readFloat();
                }

                public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                    @Override
                    public ChildBean createFromParcel(Parcel in) {
                        return new ChildBean(in);
                    }

                    @Override
                    public ChildBean[] newArray(int size) {
                        return new ChildBean[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(name);
                    dest.writeString(sorting_default_price);
                    dest.writeFloat(wasteCount);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getSorting_default_price() {
                    return sorting_default_price;
                }

                public float getWasteCount() {
                    return wasteCount;
                }

                public void setWasteCount(float wasteCount) {
                    this.wasteCount = wasteCount;
                }
            }
        }
    }
}
