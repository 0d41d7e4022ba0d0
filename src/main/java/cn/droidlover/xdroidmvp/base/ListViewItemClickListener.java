/*
 * Callback for clicks on a whole row, given its layout position.
 */
package cn.droidlover.xdroidmvp.base;

/**
 * cn.droidlover.xdroidmvp.base.ListViewItemClickListener
 */
public interface ListViewItemClickListener {
    void itemClick(int position);
}
