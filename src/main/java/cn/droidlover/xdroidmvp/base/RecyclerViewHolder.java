/*
 * Row holder for RecyclerView items that finds each child view by id once and caches it, then
 * offers setters for text, network image, drawable, background, visibility and child clicks. Each
 * setter returns this, so calls can be chained on one holder. Network images go through the loader
 * shared by ILFactory.
 */
package cn.droidlover.xdroidmvp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

/**
 * cn.droidlover.xdroidmvp.base.RecyclerViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled on demand by getView and kept for as long as this
     * holder is reused.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * Looks the view up on first use and stores it, so later calls with the same id skip
     * findViewById. An id missing from the layout is stored as null and looked up again on the
     * next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result, not here.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public RecyclerViewHolder setImagePic(int viewId, String url) {
        // Null options means neither a placeholder nor an error image is set.
        return setImagePic(viewId, url, null);
    }

    public RecyclerViewHolder setImagePic(int viewId, String url, ILoader.Options options) {
        ImageView imageView = getView(viewId);
        ILFactory.getLoader().loadNet(imageView, url, options);
        return this;
    }

    public RecyclerViewHolder setImageResDrawable(int viewId, int drawableRes) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder setBackground(int viewId, int res) {
        getView(viewId).setBackgroundResource(res);
        return this;
    }

    public RecyclerViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * The position is captured when the listener is set, so a click reports the value passed at
     * bind time. A null listener makes the click do nothing.
     */
    public RecyclerViewHolder setChildOnClick(final int position, final int viewId, final ListViewChildClickListener listener) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemChildClick(position, viewId);
                }
            }
        });
        return this;
    }
}
