/*
 * Stand-in for NumberPickerView (not served): a wheel of displayed values. It draws the
 * selected value between its neighbours; a vertical drag of one row height moves the selection
 * by one and tells the scrolling listener.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues = new String[0];
    private int value;
    private float lastY;
    private OnValueChangeListenerInScrolling listener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public int getValue() {
        return value;
    }

    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values;
        value = 0;
        invalidate();
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    /**
     * A drag moves the selection only in whole rows, with no fling or animated scroll as in the
     * library's wheel, and each step makes one listener call. For example, with 48 px rows, a 96
     * px upward drag in one move goes from 0 to 2 in a single call.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int rows = (int) ((lastY - event.getY()) / rowHeight());
            int newValue = Math.max(0, Math.min(displayedValues.length - 1, value + rows));
            if (rows != 0 && newValue != value) {
                int oldValue = value;
                value = newValue;
                lastY = event.getY();
                invalidate();
                if (listener != null) {
                    listener.onValueChangeInScrolling(this, oldValue, newValue);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = -1; i <= 1; i++) {
            if (value + i >= 0 && value + i < displayedValues.length) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(displayedValues[value + i], x, y + i * rowHeight(), paint);
            }
        }
    }
}
