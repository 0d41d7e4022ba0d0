/*
 * Holds one broadcast entry's title plus a type code and val, readable only through getters.
 */
package com.ralvobex.beans;

public class BroadCastInfo {
    private String title;
    private String type;//同BannerInfo
    private String val;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVal() {
        return val;
    }
}
