/*
 * Gives every TextWatcher callback an empty body, so a subclass overrides only the callbacks it
 * needs and the other two do nothing.
 */
package com.lib.jiabao_w.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher的空实现,只重写需要的方法
 */
public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
