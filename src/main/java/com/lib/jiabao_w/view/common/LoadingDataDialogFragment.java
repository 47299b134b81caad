/*
 * Supplies a dialog showing the loading layout through a support dialog fragment, so the fragment
 * manager controls when it is shown and dismissed. onCreateDialog inflates from getActivity(), so
 * the fragment must be attached to an activity when it runs.
 */
package com.lib.jiabao_w.view.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.jiabao_w.R;

public class LoadingDataDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.loading, null, false);
        Display display = activity.getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        new ViewGroup.LayoutParams(width, height);
        AlertDialog dialog = new AlertDialog.Builder(activity, -1)
                .setView(loadingView)
                .create();
        dialog.setContentView(loadingView);
        // This animation style applies to the dialog's window as it appears and goes away.
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        return dialog;
    }
}
