/*
 * Read-only response with a BookInfo list and a list of HotRecommendInfo categories; each getter
 * returns its list itself, or null when it was never set.
 */
package com.ralvobex.response;

import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.HotRecommendInfo;

import java.util.ArrayList;

public class SearchHotResponse {
    private ArrayList<BookInfo> list;
    private ArrayList<HotRecommendInfo> rankCategory;//热门分类

    public ArrayList<BookInfo> getList() {
        return list;
    }

    public ArrayList<HotRecommendInfo> getRankCategory() {
        return rankCategory;
    }
}
