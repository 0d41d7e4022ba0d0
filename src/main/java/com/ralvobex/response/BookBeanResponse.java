/*
 * Read-only wrapper whose getList returns the stored BookBeanInfo list itself, or null when none
 * was set.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BookBeanInfo;

import java.util.ArrayList;

public class BookBeanResponse {
    private ArrayList<BookBeanInfo> list;

    public ArrayList<BookBeanInfo> getList() {
        return list;
    }
}
