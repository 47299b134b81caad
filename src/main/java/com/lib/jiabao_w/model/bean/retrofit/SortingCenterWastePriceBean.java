/*
 * Binds the sorting-center price list to the shared generic shapes of WastePriceListBean. data is
 * a Kinds of ListBean, each ListBean is a Kind of ChildBean, and ChildBean is a Waste that adds
 * its own default price. ChildBean can travel between components in a Parcel, with the base fields
 * written first and the price appended after them.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import android.os.Parcel;

/**
 * 分拣中心各品类价格列表 (/sorting/center/price-list): sorting_default_price为每斤价格
 */
public class SortingCenterWastePriceBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends WastePriceListBean.Kinds<DataBean.ListBean> {

        public static class ListBean extends WastePriceListBean.Kind<ListBean.ChildBean> {

            public static class ChildBean extends WastePriceListBean.Waste {
                private String sorting_default_price;

                protected ChildBean(Parcel in) {
                    // The base class reads id, name and wasteCount first, so sorting_default_price
                    // must be read last to mirror writeToParcel.
                    super(in);
                    sorting_default_price = in.readString();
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
                    super.writeToParcel(dest, flags);
                    dest.writeString(sorting_default_price);
                }

                public String getSorting_default_price() {
                    return sorting_default_price;
                }
            }
        }
    }
}
