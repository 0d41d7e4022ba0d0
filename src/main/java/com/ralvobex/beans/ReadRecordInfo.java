/*
 * Holds one reading-history record for a book: its bid, name and thumb, the title, chapter and
 * paragraph last reached and the read time, all as strings, plus an int shelf flag. Only the shelf
 * flag and the selected state can be changed through this class.
 */
package com.ralvobex.beans;

public class ReadRecordInfo {
    private String bid;
    private String book_name;
    private String thumb;
    private String title;//最后阅读章节
    private String chapter;//0未阅读
    private String paragraph;
    private String read_time;
    private int is_shelf;//1在书架
    /**
     * Selection flag kept apart from the shelf flag; it starts false.
     */
    private boolean selected;

    public String getBid() {
        return bid;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getChapter() {
        return chapter;
    }

    public String getParagraph() {
        return paragraph;
    }

    public String getRead_time() {
        return read_time;
    }

    public int getIs_shelf() {
        return is_shelf;
    }

    public void setIs_shelf(int is_shelf) {
        this.is_shelf = is_shelf;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
