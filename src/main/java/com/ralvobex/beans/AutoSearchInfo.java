/*
 * Holds one search suggestion: book id, name, author and type code as strings, plus the int isAuth
 * flag, which reads 0 when never set.
 */
package com.ralvobex.beans;

public class AutoSearchInfo {
    private String bid;
    private String book_name;
    private String author;
    private String type;//1图书 否则有声
    private int isAuth;//1作者

    public String getBid() {
        return bid;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor() {
        return author;
    }

    public String getType() {
        return type;
    }

    public int getIsAuth() {
        return isAuth;
    }
}
