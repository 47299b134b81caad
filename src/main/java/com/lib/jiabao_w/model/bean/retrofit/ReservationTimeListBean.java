package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 获取预约拜访时间段列表 (/sorting/center/visiting-period-list)
 */
public class ReservationTimeListBean extends BaseBean {
}
