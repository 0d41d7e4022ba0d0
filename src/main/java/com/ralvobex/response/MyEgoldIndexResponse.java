/*
 * Read-only response holding a current count with its name and url, a rule text and a GoodsInfo
 * list. current reads 0 when absent, while the strings and list read null.
 */
package com.ralvobex.response;

import com.ralvobex.beans.GoodsInfo;

import java.util.ArrayList;

public class MyEgoldIndexResponse {
    private int current;//书豆数 或阅读秒数
    private String rule;
    private String currentName;
    private String currentUrl;
    private ArrayList<GoodsInfo> list;

    public int getCurrent() {
        return current;
    }

    public String getRule() {
        return rule;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public ArrayList<GoodsInfo> getList() {
        return list;
    }
}
