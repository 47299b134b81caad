package com.lib.jiabao_w.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 竖直列表的滚动监听
 */
public class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
}
