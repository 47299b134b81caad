/*
 * Shows a reusable modal dialog that collects a six-digit numeric payment password and hands it to
 * a listener. If no pay password is set yet, it opens the password-setup screen instead. The
 * dialog and its views are built on the first inputPassword call and kept in fields, and hide and
 * resetPassword act on that state. resetPassword therefore needs inputPassword to have built the
 * dialog first. Six dot slots in a horizontal list show how many digits have been typed.
 */
package com.lib.jiabao_w.view.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.utils.StringTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.lib.jiabao_w.view.bill.FindPayPasswordActivity;

import java.util.Timer;
import java.util.TimerTask;

public class InputPassword {
    private AlertDialog mAlertDialogBlance;
    private OnInputPasswordListener mOnInputPasswordListener;
    private EditText etPayPassword;
    private BaseActivity mActivity;
    private PasswordAdapter mPasswordAdapter;

    public InputPassword(BaseActivity activity) {
        mActivity = activity;
    }

    public void setOnInputPasswordListener(OnInputPasswordListener onInputPasswordListener) {
        mOnInputPasswordListener = onInputPasswordListener;
    }

    public void inputPassword() {
        int payPasswordStatus = UserInfoManger.getInstance().getPayPasswordStatus();
        // status 0: no pay password set yet
        if (payPasswordStatus == 0) {
            ToastTools.showToast("没有密码，前去设置密码");
            Intent intent = new Intent(mActivity, FindPayPasswordActivity.class);
            intent.putExtra("isSetPassword", true);
            mActivity.startActivity(intent);
            return;
        }
        // The dialog is built once per instance, and later calls only clear the field and show the
        // same dialog again.
        if (mAlertDialogBlance == null) {
            final View dialogView = View.inflate(mActivity, R.layout.dialog_input_password, null);
            mAlertDialogBlance = new AlertDialog.Builder(mActivity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            etPayPassword = (EditText) dialogView.findViewById(R.id.et_pay_password);
            RecyclerView recyclerviewPassword = (RecyclerView) dialogView.findViewById(R.id.recyclerview_password);
            // Every edit passes through this watcher, including the clears this class makes
            // itself, and it keeps the dot display in step with the text.
            etPayPassword.addTextChangedListener(new TextWatcherAdapter() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-digit text clears the whole field, and s is replaced by empty text
                    // so the dots below show zero for this call.
                    if (!StringTool.isNumeric(s.toString())) {
                        ToastTools.showToast("密码只能是数字");
                        s = "";
                        etPayPassword.setText("");
                    }
                    mPasswordAdapter.setPasswordCount(s.length());
                    mPasswordAdapter.notifyDataSetChanged();
                    // Reaching exactly six digits fires the listener at once, without the confirm
                    // button. The confirm button can then fire it again with the same text.
                    if (s.length() == 6) {
                        if (mOnInputPasswordListener != null) {
                            mOnInputPasswordListener.onInputComplete(s.toString());
                        }
                    }
                }
            });

            recyclerviewPassword.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mPasswordAdapter = new PasswordAdapter();
            // This is the filled-dot count used before any text change sets the real one.
            mPasswordAdapter.setPasswordCount(2);
            recyclerviewPassword.setAdapter(mPasswordAdapter);

            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only dismisses the dialog, and the listener is not told.
                    mAlertDialogBlance.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fewer than six characters only shows a toast. The dialog stays open in both
                    // cases, because closing it is left to hide.
                    if (etPayPassword.getText().toString().length() < 6) {
                        ToastTools.showToast("你输入的密码长度不够哦~");
                        return;
                    }
                    if (mOnInputPasswordListener != null) {
                        mOnInputPasswordListener.onInputComplete(etPayPassword.getText().toString());
                    }
                }
            });
        }
        mAlertDialogBlance.show();


        // Each show clears any earlier entry, and through the watcher this also refreshes the
        // dots.
        etPayPassword.setText("");
        etPayPassword.setFocusable(true);
        etPayPassword.setFocusableInTouchMode(true);
        etPayPassword.requestFocus();
        // Delays the keyboard by 100 ms so the dialog window can gain focus first; showing it at
        // once can be ignored. The timer ends its thread once it has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's own background thread, not on the main thread.
                InputMethodManager inputManager =
                        (InputMethodManager) etPayPassword.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPayPassword, 0);
                timer.cancel();
            }

        }, 100);


    }

    public interface OnInputPasswordListener {
        void onInputComplete(String password);
    }

    /**
     * This does nothing if inputPassword has not yet built the dialog.
     */
    public void hide() {
        if (mAlertDialogBlance != null) {
            mAlertDialogBlance.dismiss();
        }
    }

    public void resetPassword() {
        etPayPassword.setText("");
    }

    /**
     * The adapter always shows six slots, and passwordCount decides how many of them, counted from
     * the left, are filled.
     */
    private class PasswordAdapter extends RecyclerView.Adapter<PasswordViewHolder> {
        private int passwordCount;

        public int getPasswordCount() {
            return passwordCount;
        }

        public void setPasswordCount(int passwordCount) {
            this.passwordCount = passwordCount;
        }

        @Override
        public PasswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PasswordViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.itemview_password, null));
        }

        @Override
        public void onBindViewHolder(PasswordViewHolder holder, int position) {
            holder.setData(position, passwordCount);
        }

        @Override
        public int getItemCount() {
            return 6;
        }

    }

    class PasswordViewHolder extends RecyclerView.ViewHolder {
        private final View mIvCircle;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            mIvCircle = itemView.findViewById(R.id.iv_circle);
        }

        public void setData(int position, int passwordCount) {
            // Example: with passwordCount 3, positions 0 to 2 show the circle and 3 to 5 hide it.
            // Because they use INVISIBLE, the hidden slots keep their space.
            if (position < passwordCount) {
                mIvCircle.setVisibility(View.VISIBLE);
            } else {
                mIvCircle.setVisibility(View.INVISIBLE);
            }
        }

    }

}
