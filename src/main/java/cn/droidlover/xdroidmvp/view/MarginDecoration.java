/*
 * Reads one margin size from R.dimen.x_item_margin at construction and applies it to all four
 * sides of every item.
 */
package cn.droidlover.xdroidmvp.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.xdroidmvp.R;

/**
 * cn.droidlover.xdroidmvp.view.MarginDecoration
 * 每个 item 四周留出相同的边距
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.x_item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The margins of neighbouring items add up, so the gap between two items is twice the gap
        // at the edges. With 8px, items end up 16px apart.
        outRect.set(margin, margin, margin, margin);
    }
}
