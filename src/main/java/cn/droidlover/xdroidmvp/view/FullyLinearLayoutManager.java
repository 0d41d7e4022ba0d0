/*
 * Linear layout manager that turns on auto-measure, so the RecyclerView measures its height from
 * its items.
 */
package cn.droidlover.xdroidmvp.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * cn.droidlover.xdroidmvp.view.FullyLinearLayoutManager
 * 嵌在 ScrollView 中时按全部 item 测量高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    /**
     * Both constructors enable auto-measure, so both measure the same way whichever one is used.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
