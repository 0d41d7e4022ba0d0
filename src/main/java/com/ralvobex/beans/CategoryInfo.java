/*
 * Holds one category's id, name, content text and icon URL, plus a select flag that starts false.
 */
package com.ralvobex.beans;

public class CategoryInfo {
    private String id;
    private String name;
    private String content;
    private String url;//图标
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * select is the only field with a setter, so it can track selection while the other fields
     * stay fixed.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
