/*
 * A WasteRecoveryFragment whose type is fixed to TYPE_PENDING_PAYMENT.
 */
package com.lib.jiabao_w.view.recovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PendingPaymentFragment extends WasteRecoveryFragment{


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // type is set before super.onCreateView so that the parent builds its view for this type.
        type = TYPE_PENDING_PAYMENT; //待缴费
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
