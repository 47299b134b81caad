/*
 * Disables itself until a given end time while a self-reposting Runnable shows the seconds left,
 * then restores its saved label and enables itself again.
 */
package com.lib.jiabao_w.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取验证码按钮:倒计时期间显示剩余秒数且不可点击,结束后显示setTextString设置的文字
 */
public class CountDownButton extends AppCompatButton {
    private long mEndTime;
    private CharSequence mText;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - System.currentTimeMillis();
            if (left > 0) {
                // Rounds up, so 1500 ms left shows 2s and 1 ms shows 1s; each tick recomputes the
                // time left from the clock rather than counting down.
                setText((left + 999) / 1000 + "s");
                postDelayed(this, 1000);
            } else {
                mEndTime = 0;
                setText(mText);
                setEnabled(true);
            }
        }
    };

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = getText();
    }

    public boolean isCountDown() {
        return mEndTime > System.currentTimeMillis();
    }

    /**
     * @param endTime 倒计时结束的时间(毫秒时间戳)
     */
    public void startCountDown(long endTime) {
        mEndTime = endTime;
        setEnabled(false);
        // Drops any earlier tick chain so that a restart never leaves two chains running.
        removeCallbacks(mTick);
        mTick.run();
    }

    public void setTextString(String text) {
        mText = text;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating tick once the view leaves the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
