/*
 * Callback for long presses on a list row, given its layout position.
 */
package cn.droidlover.xdroidmvp.base;

/**
 * cn.droidlover.xdroidmvp.base.ListItemLongClickListener
 */
public interface ListItemLongClickListener {
    void itemLongClick(int position);
}
