package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 常见问题 (/common/opinion/common-questions)
 */
public class CommonQuestionBean extends BaseBean {
}
