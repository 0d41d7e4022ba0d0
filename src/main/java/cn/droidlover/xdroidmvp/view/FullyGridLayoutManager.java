/*
 * Grid layout manager that turns on auto-measure in its constructor, so the RecyclerView measures
 * its height from its items.
 */
package cn.droidlover.xdroidmvp.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * cn.droidlover.xdroidmvp.view.FullyGridLayoutManager
 * 嵌在 ScrollView 中时按全部 item 测量高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
