/*
 * Holds one record with a title, a prefix code for income or spending, the egold amount, a
 * description and a creation time, all strings behind getters.
 */
package com.ralvobex.beans;

public class BookBeanInfo {
    private String title;
    private String prefix;//0收入 否则支出
    private String egold;
    private String desc;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getEgold() {
        return egold;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreate_time() {
        return create_time;
    }
}
