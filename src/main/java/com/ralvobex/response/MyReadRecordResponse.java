/*
 * Read-only wrapper whose getList returns the stored ReadRecordInfo list itself, or null when none
 * was set.
 */
package com.ralvobex.response;

import com.ralvobex.beans.ReadRecordInfo;

import java.util.ArrayList;

public class MyReadRecordResponse {
    private ArrayList<ReadRecordInfo> list;

    public ArrayList<ReadRecordInfo> getList() {
        return list;
    }
}
