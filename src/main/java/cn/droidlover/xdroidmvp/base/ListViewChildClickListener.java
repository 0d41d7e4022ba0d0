/*
 * Callback for clicks on a view inside a row, with row position and child id.
 */
package cn.droidlover.xdroidmvp.base;

/**
 * cn.droidlover.xdroidmvp.base.ListViewChildClickListener
 * 用于整个Item中的子View响应点击
 */
public interface ListViewChildClickListener {
    void itemChildClick(int position, int ChildId);
}
