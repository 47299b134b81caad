/*
 * Lays out a RecyclerView as header rows, then either the inner adapter's items or a single
 * empty-view row, then footer rows. Each header and footer is stored under its own view type, and
 * onCreateViewHolder wraps the stored View itself in a holder. Type and binding calls for other
 * positions go to the inner adapter with the header count subtracted. The inner adapter must be
 * set before any count or type is asked for. For grid and staggered-grid layouts, header and
 * footer rows are made to span the full width.
 */
package com.lib.jiabao_w.ui;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class HeaderViewAdapter extends RecyclerView.Adapter {

    /**
     * Keys are view types and values the header views. Keys ascend, so index i in the array is
     * display position i.
     */
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();

    /**
     * Inner adapter view types must stay clear of these values. onCreateViewHolder checks the
     * header and footer arrays first, so a clashing inner type would get a header or footer view.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private static final int TYPE_EMPTY = 300000;
    /**
     * Left null by the no-argument constructor; the count and type methods dereference it.
     */
    private RecyclerView.Adapter mInnerAdapter;

    private View mEmptyView;


    public HeaderViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public HeaderViewAdapter() {


    }


    public void setInnerAdapter(RecyclerView.Adapter innerAdapter) {

        mInnerAdapter = innerAdapter;
    }

    public void addHeaderView(View view) {
        // The key is the next free type, one past the last key (base for the first); keys stay in
        // ascending order, so SparseArrayCompat's index order is the display order.
        mHeaderViews.put(mHeaderViews.size() == 0 ? BASE_ITEM_TYPE_HEADER : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1, view);

    }

    public void addFooterView(View view) {
        // The key is the base plus the count before adding, so footers added in turn get 200000,
        // 200001, 200002 and so on.
        mFooterViews.put(mFooterViews.size() + BASE_ITEM_TYPE_FOOTER, view);

    }


    /**
     * Inserts a header at the given index by rebuilding the array, so later headers get new view
     * types. An index at or past the current size adds the view last.
     */
    public void addHeaderView(int index, View view) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index必须大于等于0 ");
        }
        if (mHeaderViews.size() == 0) {
            addHeaderView(view);

        } else {
            SparseArrayCompat<View> array = mHeaderViews.clone();
            // Cleared before re-adding so the keys start again from the base and stay in display
            // order.
            mHeaderViews.clear();

            // Example: headers A and B under 100000 and 100001, insert X at 1. A is re-added as
            // 100000, then X as 100001, then B as 100002.
            for (int i = 0; i < array.size(); i++) {
                View v = array.valueAt(i);

                if (index == i) {
                    addHeaderView(view);
                }
                addHeaderView(v);
            }
            if (index >= array.size()) {
                addHeaderView(view);
            }
        }

    }

    /**
     * Only the first occurrence is removed; keys of later headers keep their values, and later
     * added headers take keys past the last one.
     */
    public void removeHeaderView(View view) {
        for (int i = 0; i < mHeaderViews.size(); i++) {
            View v = mHeaderViews.valueAt(i);
            if (v == view) {
                mHeaderViews.removeAt(i);
                break;
            }
        }
    }


    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    public int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }


    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        // Example: two headers, an empty view and one footer give positions 0 and 1 for the
        // headers, 2 for the empty row and 3 for the footer. Here 3 is not below 2 + 1, so it
        // counts as a footer.
        if (mEmptyView != null && getRealItemCount() == 0) {
            //有emptyview时，空视图占一个位置
            return !(position < (getHeadersCount() + 1));
        } else {
            return !(position < getHeadersCount() + getRealItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            int emptyCount = mEmptyView != null && getRealItemCount() == 0 ? 1 : 0;
            // The footer index is the position minus every row before it. In the example above, 3
            // - 2 - 0 - 1 = 0, which is the first footer's key.
            return mFooterViews.keyAt(position - getHeadersCount() - getRealItemCount() - emptyCount);
        }
        //有empty
        if (mEmptyView != null && getRealItemCount() == 0) {
            return TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer types map straight back to their stored views; any type not found in
        // either array and not TYPE_EMPTY belongs to the inner adapter.
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        View footerView = mFooterViews.get(viewType);
        if (footerView != null) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        if (viewType == TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(mEmptyView) {
            };
        }

        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap fixed views, so there is nothing to bind for them.
        if (isHeaderViewPos(position)) {

        } else if (isFooterViewPos(position)) {


        } else {
            //有empty
            if (mEmptyView != null && getRealItemCount() == 0) {
                // The empty row has no inner position to bind.
                return;
            }
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());

        }

    }

    @Override
    public int getItemCount() {
        //有empty
        if (mEmptyView != null && getRealItemCount() == 0) {
            // The empty view takes the single slot where the inner items would go.
            return getHeadersCount() + getFootersCount() + 1;
        }
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwarded first so the inner adapter gets the same attach notice it would get without
        // the wrapper.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The previous lookup is captured before it is replaced, so the new lookup delegates
            // to it and not to itself.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Header and footer types take the whole row. Every other position, the empty
                    // row included, keeps the previous lookup's size, or 1 when there is none.
                    if (mHeaderViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    } else if (mFooterViews.get(viewType) != null) {
                        return gridLayoutManager.getSpanCount();
                    }

                    if (spanSizeLookup != null)
                        return spanSizeLookup.getSpanSize(position);

                    return 1;

                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so header and footer items are marked full-span
        // through their layout params when they attach.
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are wrapper positions, so they shift whenever a header is inserted or removed.
        return position;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // A null view throws here. A view without layout params is given MATCH_PARENT in both
        // directions so it fills the list.
        if (mEmptyView.getLayoutParams() == null) {
            mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ViewParent viewParent = mEmptyView.getParent();
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first and the list can then take it as an item view.
        if (viewParent != null) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(emptyView);
        }

    }
}
