/*
 * Wraps whatever adapter the caller sets inside a HeaderViewAdapter, so header, footer and empty
 * views can surround the caller's items. setAdapter hands the list that wrapper rather than the
 * caller's adapter. The header, footer and empty-view methods pass straight through to the
 * wrapper. An observer on the inner adapter turns each of its change notices into a full refresh
 * of the wrapper.
 */
package com.lib.jiabao_w.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lib.jiabao_w.utils.LogManager;

public class GenericRecyclerView extends RecyclerView {

    private View emptyView;
    /**
     * Created with the view and kept across setAdapter calls, so headers and footers added before
     * or after an adapter is set stay in place.
     */
    protected HeaderViewAdapter mHeaderViewAdapter = new HeaderViewAdapter();
    /**
     * Kept only so the observer can be taken off this adapter when another one is set.
     */
    protected Adapter mInnerAdapter;

    public GenericRecyclerView(Context context) {
        this(context, null);
    }

    public GenericRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 设置空视图
     * 保证NoData视图的layout_height是match_parent，这样才能正常显示
     */
    public void setEmptyView(View emptyView) {
        // The wrapper shows this view only while the inner adapter reports zero items, as one
        // extra row after the headers.
        mHeaderViewAdapter.setEmptyView(emptyView);
    }

    @Override
    public void setAdapter(@Nullable final Adapter adapter) {
        // The inner adapter is dereferenced right after wrapping, so passing null throws at line
        // 40 even though the parameter is marked nullable. The adapter set before stops being
        // observed, so the same one can be set again.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(observer);
        }
        mInnerAdapter = adapter;
        mHeaderViewAdapter.setInnerAdapter(adapter);
        // The list itself always receives the wrapper, whose positions are the inner positions
        // shifted by the header count.
        super.setAdapter(mHeaderViewAdapter);
        adapter.registerAdapterDataObserver(observer);
        // Refreshes the wrapper at once, so rows from the newly set adapter replace those of the
        // previous one.
        observer.onChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViewAdapter.addHeaderView(view);
    }

    public void addHeaderView(int index, View view) {
        mHeaderViewAdapter.addHeaderView(index, view);
    }


    /**
     * RecyclerView数据改变时,实现不了adapter的notifyDataSetChanged,需要监听mInnerAdapter的notifyDataSetChanged,
     */
    private AdapterDataObserver observer=new AdapterDataObserver(){

        @Override
        public void onChanged() {
            LogManager.getLogger().e("asdfsdsdljjolj");
            // Inner positions differ from wrapper positions by the header count and the empty
            // slot, so a full refresh is issued instead of passing ranges through.
            mHeaderViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Each range callback below falls back to onChanged, so per-item animations are lost
            // and every visible row is rebound.
            onChanged();

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();

        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();

        }
    };

    public void addFooterView(View view){
        mHeaderViewAdapter.addFooterView(view);
    }

    public void removeHeaderView(View v) {
        mHeaderViewAdapter.removeHeaderView(v);
    }


    public class HeaderFooterViewInfo {
        public View view;

    }
}
