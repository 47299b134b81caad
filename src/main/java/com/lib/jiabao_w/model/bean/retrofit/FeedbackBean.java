package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 提交反馈 (/common/opinion/recycling-add)
 */
public class FeedbackBean extends BaseBean {
}
