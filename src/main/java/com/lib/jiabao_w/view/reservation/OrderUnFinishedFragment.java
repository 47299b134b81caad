/*
 * Sets the inherited type to ORDER_UNFINISH and writes a log line before delegating to
 * SortingCenterOrderFragment.onCreateView, so the value is in place when the parent's view
 * creation runs.
 */
package com.lib.jiabao_w.view.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.jiabao_w.utils.LogManager;

public class OrderUnFinishedFragment extends SortingCenterOrderFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = ORDER_UNFINISH;
        LogManager.getLogger().e("待接单dsdddddd");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
