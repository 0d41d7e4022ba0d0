/*
 * Holds one ticket: id, title, cover, a use-status code, an expiry time and a use time, all as
 * strings.
 */
package com.ralvobex.beans;

public class BookTicketInfo {
    private String id;
    private String title;
    private String thumb;
    private String is_use;//0未使用
    private String expries_time;
    private String use_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIs_use() {
        return is_use;
    }

    /**
     * The only setter, so is_use is the one field that can change after the object is filled.
     */
    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getExpries_time() {
        return expries_time;
    }

    public String getUse_time() {
        return use_time;
    }
}
