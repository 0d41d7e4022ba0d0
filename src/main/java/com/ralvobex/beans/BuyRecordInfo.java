/*
 * Holds one purchase record: title, amount paid, VIP start and end times, creation time, source
 * and order number, all strings with getters only.
 */
package com.ralvobex.beans;

public class BuyRecordInfo {
    private String title;
    private String money;//分
    private String vip_begin_time;
    private String vip_end_time;
    private String create_time;
    private String source;
    private String orderno;

    public String getTitle() {
        return title;
    }

    /**
     * money is a string in 分, so "1990" is 19.90 in the main unit; parse it before any arithmetic.
     */
    public String getMoney() {
        return money;
    }

    public String getVip_begin_time() {
        return vip_begin_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSource() {
        return source;
    }

    public String getOrderno() {
        return orderno;
    }
}
