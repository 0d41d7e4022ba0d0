/*
 * Holds one search entry: its text, a creation time as a long, and a nullable id.
 */
package com.ralvobex.beans;

/**
 * 搜索记录 (表 SEARCH_RECORD_INFO)
 */
public class SearchRecordInfo {
    /**
     * Boxed so it can be null, unlike createTime, which starts at 0.
     */
    private Long _ID;
    private String content;
    private long createTime;

    public SearchRecordInfo() {
    }

    /**
     * Sets only the text; _ID stays null and createTime stays 0 until set.
     */
    public SearchRecordInfo(String content) {
        this.content = content;
    }

    /**
     * Sets all three fields at once; _ID may still be passed as null.
     */
    public SearchRecordInfo(Long _ID, String content, long createTime) {
        this._ID = _ID;
        this.content = content;
        this.createTime = createTime;
    }

    public Long get_ID() {
        return _ID;
    }

    public void set_ID(Long _ID) {
        this._ID = _ID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
