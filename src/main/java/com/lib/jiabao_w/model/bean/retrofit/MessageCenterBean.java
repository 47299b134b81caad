package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 消息中心 (/recycling/message/list)
 */
public class MessageCenterBean extends BaseBean {
}
