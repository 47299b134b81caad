/*
 * Shows the cancelled orders by setting the inherited type before the base fragment builds its
 * view and makes its first request.
 */
package com.lib.jiabao_w.view.recovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WasteOrderCancelledFragment extends WasteRecoveryFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = TYPE_CANCELLED;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
