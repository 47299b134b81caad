/*
 * Holds one mutable flag marking whether a recovery point is selected.
 */
package com.lib.jiabao_w.model.bean.normal;

public class RecoveryPointBean {
    /**
     * 是否选中
     */
    public boolean selected;
}
