/*
 * FAQ response: each data entry holds one question and its answer as strings.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 常见问题 (/common/opinion/common-questions)
 */
public class CommonQuestionBean extends BaseBean {
    /**
     * Null if the response lacks a data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
