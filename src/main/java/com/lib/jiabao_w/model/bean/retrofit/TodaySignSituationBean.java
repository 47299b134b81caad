package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 今日签到情况 (/recycling/sign/status)
 */
public class TodaySignSituationBean extends BaseBean {
}
