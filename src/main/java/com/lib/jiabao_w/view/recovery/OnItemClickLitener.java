/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.lib.jiabao_w.view.recovery;

import android.view.View;

interface OnItemClickLitener {
    void onItemClick(View view, int position);
}
