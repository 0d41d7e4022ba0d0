/*
 * RecyclerView adapter base that owns an in-memory list of T and inflates one layout per view type
 * chosen by the subclass. Each created holder gets click and long-click handlers. At event time
 * they read the row's layout position and forward it to the registered listeners. Subclasses fill
 * rows in bindData. The mutators change mData and then fire a RecyclerView change notification,
 * mostly a full data-set refresh.
 */
package cn.droidlover.xdroidmvp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected ListViewItemClickListener mClickListener;
    protected ListViewChildClickListener mChildClickListener;
    protected ListItemLongClickListener mLongClickListener;
    /**
     * getmList returns this same list, so outside edits bypass the change notifications.
     */
    protected final List<T> mData = new ArrayList<>();
    protected final Context mContext;
    protected LayoutInflater mInflater;

    /**
     * @param context    上下文
     * @param resourceId 未使用
     */
    public BaseRecyclerAdapter(Context context, int resourceId) {
        mContext = context;
        // The inflater is built once from the constructor context.
        mInflater = LayoutInflater.from(mContext);
    }

    public BaseRecyclerAdapter(Context context) {
        this(context, 0);
    }

    public void setLongClickListener(ListItemLongClickListener longclicklistener) {
        mLongClickListener = longclicklistener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the view itself and the
        // parent's layout params apply.
        final RecyclerViewHolder holder = new RecyclerViewHolder(mContext, mInflater.inflate(getItemLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves since binding.
                int position = holder.getLayoutPosition();
                if (mClickListener != null) {
                    mClickListener.itemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                if (mLongClickListener != null) {
                    mLongClickListener.itemLongClick(position);
                    // Returns true only when a listener handled the press; otherwise false lets
                    // normal long-press handling continue.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position);
    }

    public abstract int getItemLayoutId(int viewType);

    /**
     * Empty by default; subclasses fill the holder here.
     */
    public void bindData(RecyclerViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void add(int position, T item) {
        // position must be between 0 and size, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setItemClickListener(ListViewItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setChildClickListener(ListViewChildClickListener clickListener) {
        mChildClickListener = clickListener;
    }

    public void addList(List<T> datas) {
        // Unlike the two-argument overload, a null list is not guarded here; ArrayList.addAll
        // throws NullPointerException.
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * @param clear true表示 会把当前数据先清空
     */
    public void addList(boolean clear, List<T> list) {
        // Example: clear true with a null list leaves the adapter empty; clear false with 3 items
        // on top of 5 gives 8.
        if (clear) {
            mData.clear();
        }
        if (null != list) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getmList() {
        return mData;
    }

    public T getItemByPosition(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        return mData.get(position);
    }

    public void remove(List<T> list) {
        // Removes every element equal to any entry in list.
        mData.removeAll(list);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        if (object != null) {
            // A null object is ignored; otherwise only the first equal element is removed.
            mData.remove(object);
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();

    }
}
