/*
 * Read-only wrapper of a BookInfo list; getList returns that list itself, or null when unset.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BookInfo;

import java.util.ArrayList;

public class RankingListResponse {
    private ArrayList<BookInfo> list;

    public ArrayList<BookInfo> getList() {
        return list;
    }
}
