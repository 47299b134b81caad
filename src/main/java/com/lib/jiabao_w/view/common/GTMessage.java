/*
 * Holds one push pass-through message as four string fields with getters. toString renders all
 * four on one line.
 */
package com.lib.jiabao_w.view.common;

/**
 * 个推透传消息:{"type","title","content","serial"},类型10和11是订单支付结果
 */
public class GTMessage {
    private String type;
    private String title;
    private String content;
    private String serial;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public String toString() {
        // Any null field prints as the text null instead of throwing, because string concatenation
        // converts it.
        return "GTMessage{type='" + type + "', title='" + title + "', content='" + content + "', serial='" + serial + "'}";
    }
}
