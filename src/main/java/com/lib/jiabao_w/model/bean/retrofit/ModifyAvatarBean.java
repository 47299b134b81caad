/*
 * Avatar change response; data carries an avatar string.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 修改用户头像 (/recycling/user/modify-avatar)
 */
public class ModifyAvatarBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
