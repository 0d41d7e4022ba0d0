/*
 * Holds one banner's image URL, a type code choosing what it leads to, and val and id strings,
 * readable only through getters.
 */
package com.ralvobex.beans;

public class BannerInfo {
    private String url;//图片
    private String type;//1图书详情 2有声详情 3会员中心 4无
    private String val;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getVal() {
        return val;
    }

    public String getId() {
        return id;
    }
}
