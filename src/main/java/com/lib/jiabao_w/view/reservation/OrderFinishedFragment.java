/*
 * Sets the inherited type to ORDER_FINISHED before delegating to
 * SortingCenterOrderFragment.onCreateView, so the value is in place when the parent's view
 * creation runs.
 */
package com.lib.jiabao_w.view.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderFinishedFragment extends SortingCenterOrderFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = ORDER_FINISHED;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
