/*
 * A RadioButton that reads a width, a height and up to four compound drawables from its XML
 * attributes. It sizes each drawable that is present to that width and height, then installs them
 * as the button's left, top, right and bottom drawables. If the height attribute is absent it
 * defaults to the width, so one attribute gives square icons.
 */
package com.lib.jiabao_w.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.lib.jiabao_w.R;

public class YiRadioButton extends RadioButton {

    private float mDrawableWidth;
    private float mDrawableHeight;

    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    private Drawable mDrawableTop;
    private Drawable mDrawableBotton;

    public YiRadioButton(Context context) {
        this(context, null);
    }

    public YiRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YiRadioButton, defStyleAttr, 0);
        mDrawableWidth = typedArray.getDimension(R.styleable.YiRadioButton_drawableWidth, 0);
        // The default is the width that was just read, so a width of 24dp with no height gives
        // 24x24 icons.
        mDrawableHeight = typedArray.getDimension(R.styleable.YiRadioButton_drawableHeight, mDrawableWidth);
        mDrawableLeft = typedArray.getDrawable(R.styleable.YiRadioButton_drawableLeftSelected);
        mDrawableRight = typedArray.getDrawable(R.styleable.YiRadioButton_drawableRightSelected);
        mDrawableTop = typedArray.getDrawable(R.styleable.YiRadioButton_drawableTopSelected);
        mDrawableBotton = typedArray.getDrawable(R.styleable.YiRadioButton_drawableBottomSelected);
        // All reads from the TypedArray must come before this call, because the array cannot be
        // used after it is recycled.
        typedArray.recycle();
        // setCompoundDrawables draws each drawable with the bounds it already has, so the bounds
        // must be set first. When the width is 0 (the default), the icons get 0x0 bounds and do
        // not show.
        setBounds(mDrawableLeft, (int) mDrawableWidth, (int) mDrawableHeight);
        setBounds(mDrawableRight, (int) mDrawableWidth, (int) mDrawableHeight);
        setBounds(mDrawableTop, (int) mDrawableWidth, (int) mDrawableHeight);
        setBounds(mDrawableBotton, (int) mDrawableWidth, (int) mDrawableHeight);
        // The argument order is left, top, right, bottom, which differs from the order of the
        // fields above.
        this.setCompoundDrawables(mDrawableLeft, mDrawableTop, mDrawableRight, mDrawableBotton);
    }

    /**
     * Null drawables come from attributes that were not set, and they are skipped.
     */
    private void setBounds(Drawable drawable, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
    }
}
