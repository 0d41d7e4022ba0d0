/*
 * Groups CategoryInfo entries under a name; getList returns the stored list, not a copy.
 */
package com.ralvobex.beans;

import java.util.ArrayList;

public class FlavorCategoryInfo {
    private String name;
    private ArrayList<CategoryInfo> list;

    public String getName() {
        return name;
    }

    public ArrayList<CategoryInfo> getList() {
        return list;
    }
}
