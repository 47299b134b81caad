/*
 * Version check response; it does not extend BaseBean, so it has no code or msg, and toString
 * prints only version and patch.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 版本检查(版本服务器返回,没有code)
 */
public class GetVersionBean {
    private String version;
    private String patch;

    public String getVersion() {
        return version;
    }

    public String getPatch() {
        return patch;
    }

    @Override
    public String toString() {
        return "GetVersionBean{version='" + version + "', patch='" + patch + "'}";
    }
}
