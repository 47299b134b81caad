/*
 * Sets the inherited type to ORDER_ALL before delegating to
 * SortingCenterOrderFragment.onCreateView, so the value is in place when the parent's view
 * creation runs.
 */
package com.lib.jiabao_w.view.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderAllFragment extends SortingCenterOrderFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = ORDER_ALL;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
