/*
 * Pairs a waste count with an edit flag, both boxed and so null after the no-argument constructor.
 */
package com.lib.jiabao_w.model.biz.retrofit;

public class WasteMyWareHouseBean {

    private Integer wasteCount;

    private Boolean editStatus;

    /**
     * Takes the flag first and the count second, the reverse of the field order.
     */
    public WasteMyWareHouseBean(Boolean editStatus, Integer wasteCount) {
        this.editStatus = editStatus;
        this.wasteCount = wasteCount;
    }

    public WasteMyWareHouseBean() {

    }

    public Integer getWasteCount() {
        return wasteCount;
    }

    public void setWasteCount(Integer wasteCount) {
        this.wasteCount = wasteCount;
    }

    public Boolean getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(Boolean editStatus) {
        this.editStatus = editStatus;
    }
}
