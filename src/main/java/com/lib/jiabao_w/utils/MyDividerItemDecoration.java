/*
 * Reserves space below each row equal to the drawable's intrinsic height and draws the divider
 * there, inset from the padding by configurable offsets.
 */
package com.lib.jiabao_w.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线,左右可以留出间距(垂直列表)
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mLeftOffset;
    private int mRightOffset;

    public MyDividerItemDecoration(Context context, int orientation) {
    }

    /**
     * Must be called before the list lays out, because both overrides read mDivider.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    public void setDividerOffset(int left, int right) {
        mLeftOffset = left;
        mRightOffset = right;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn for rows on screen, each
        // directly under its row's bottom edge.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            mDivider.setBounds(parent.getPaddingLeft() + mLeftOffset, top,
                    parent.getWidth() - parent.getPaddingRight() - mRightOffset, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset is on the bottom only, which makes room for the divider; the first row gets
        // no space above it.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
