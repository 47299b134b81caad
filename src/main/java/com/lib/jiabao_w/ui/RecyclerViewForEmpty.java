/*
 * Adds no behavior to GenericRecyclerView; it only forwards the two-argument constructor that XML
 * inflation uses.
 */
package com.lib.jiabao_w.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 没有数据时显示空视图的RecyclerView,即GenericRecyclerView
 */
public class RecyclerViewForEmpty extends GenericRecyclerView {

    public RecyclerViewForEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
