/*
 * Wraps one list of BuyRecordInfo entries; the setter keeps the given list reference and the
 * getter returns it.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BuyRecordInfo;

import java.util.ArrayList;

public class BuyRecordResponse {
    private ArrayList<BuyRecordInfo> list;

    public ArrayList<BuyRecordInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BuyRecordInfo> list) {
        this.list = list;
    }
}
