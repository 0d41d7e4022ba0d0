/*
 * Describes one block of books: id, name, template id and the books it carries. blockdata and
 * titleBook are the only fields with setters, so callers fill them in after the rest and they stay
 * null until then; getList and getBlockdata return the stored lists, not copies.
 */
package com.ralvobex.beans;

import java.util.ArrayList;

public class BookBlockInfo {
    private String blockid;
    private String name;
    private String templateid;//模板
    private ArrayList<BookInfo> list;
    private ArrayList<BookInfo> blockdata;//本地填充的书籍
    private BookInfo titleBook;//模板0和6的大图书籍

    public String getBlockid() {
        return blockid;
    }

    public String getName() {
        return name;
    }

    public String getTemplateid() {
        return templateid;
    }

    public ArrayList<BookInfo> getList() {
        return list;
    }

    public ArrayList<BookInfo> getBlockdata() {
        return blockdata;
    }

    public void setBlockdata(ArrayList<BookInfo> blockdata) {
        this.blockdata = blockdata;
    }

    public BookInfo getTitleBook() {
        return titleBook;
    }

    public void setTitleBook(BookInfo titleBook) {
        this.titleBook = titleBook;
    }
}
