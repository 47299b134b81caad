/*
 * Price list response for a recovery point. It reuses the generic Kinds and Kind types from
 * WastePriceListBean and binds each level to the nested type below it, so the parsed tree runs
 * from data to its ListBean kinds to their ChildBean wastes. ChildBean adds guidance_price on top
 * of Waste and stays Parcelable by calling the superclass read and write first.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import android.os.Parcel;

/**
 * 回收点品类价格列表 (/recycling/station/waste-category): guidance_price为每斤价格
 */
public class RecoveryPointPriceListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The type argument ties Kinds to ListBean, so the lists built from data are typed as
     * ListBean.
     */
    public static class DataBean extends WastePriceListBean.Kinds<DataBean.ListBean> {

        public static class ListBean extends WastePriceListBean.Kind<ListBean.ChildBean> {

            public static class ChildBean extends WastePriceListBean.Waste {
                private String guidance_price;

                /**
                 * super(in) must run first so that Waste reads its fields before guidance_price,
                 * matching the order that writeToParcel writes them.
                 */
                protected ChildBean(Parcel in) {
                    super(in);
                    guidance_price = in.readString();
                }

                /**
                 * Its own CREATOR, so parcels unpack as ChildBean and keep guidance_price instead
                 * of being rebuilt as the superclass type.
                 */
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
                    // Superclass fields go first, then guidance_price, the same order in which the
                    // constructor reads them.
                    super.writeToParcel(dest, flags);
                    dest.writeString(guidance_price);
                }

                public String getGuidance_price() {
                    return guidance_price;
                }
            }
        }
    }
}
