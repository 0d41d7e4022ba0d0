/*
 * Read-only wrapper whose getList returns the stored BookTicketInfo list itself, or null when none
 * was set.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BookTicketInfo;

import java.util.ArrayList;

public class BookTicketResponse {
    private ArrayList<BookTicketInfo> list;

    public ArrayList<BookTicketInfo> getList() {
        return list;
    }
}
