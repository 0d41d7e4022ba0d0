/*
 * Read-only record of an app version from the server: version code and name, update notes, APK
 * url, update flag and a support contact. version and is_update read 0 when absent, and the
 * strings read null.
 */
package com.ralvobex.version;

public class VersionInfo {
    private int version;//versionCode
    private String version_info;//versionName
    private String info;//更新说明
    private String url;//apk地址
    private int is_update;//1强制更新
    private String qq;//客服QQ

    public int getVersion() {
        return version;
    }

    public String getVersion_info() {
        return version_info;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_update() {
        return is_update;
    }

    public String getQq() {
        return qq;
    }
}
