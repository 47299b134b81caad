package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 修改大件回收单 (/common/order/bulk-modify)
 */
public class ModifyLargerWasteBean extends BaseBean {
}
