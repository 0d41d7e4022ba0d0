/*
 * Holds one entry with a title, a thumb and a description, all read-only here.
 */
package com.ralvobex.beans;

public class VipPowerInfo {
    private String title;
    private String thumb;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDesc() {
        return desc;
    }
}
