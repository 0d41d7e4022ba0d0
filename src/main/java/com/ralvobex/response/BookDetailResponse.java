/*
 * Holds a book's own fields, inherited from BookInfo, plus two further BookInfo lists, list1 and
 * list2, each stored and returned by reference.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BookInfo;

import java.util.ArrayList;

public class BookDetailResponse extends BookInfo {
    private ArrayList<BookInfo> list1;

    private ArrayList<BookInfo> list2;

    public ArrayList<BookInfo> getList1() {
        return list1;
    }

    public void setList1(ArrayList<BookInfo> list1) {
        this.list1 = list1;
    }

    public ArrayList<BookInfo> getList2() {
        return list2;
    }

    public void setList2(ArrayList<BookInfo> list2) {
        this.list2 = list2;
    }
}
