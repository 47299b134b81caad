package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 签到日历 (/recycling/sign/calendar)
 */
public class SignCalendarBean extends BaseBean {
}
