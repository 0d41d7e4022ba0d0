/*
 * Shows a dimmed chapter list anchored to the bottom of the screen for audio playback. The views
 * and a RecyclerView adapter are built in onCreate, and each row's label is bound according to
 * playModel. Callers fill the list through disChapterPlay, which shows the dialog and loads the
 * list only while the adapter is still empty. The sort toggle flips the shared ascending flag and
 * re-sorts the adapter's list by numeric book_cid. Row binding and click reporting both use that
 * flag to turn a descending row position p back into count-1-p.
 */
package com.ralvobex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.ralvobex.R;
import com.ralvobex.beans.ChapterInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 剧集列表页面展示
 */
public class ShapterListDialog extends Dialog {

    RecyclerView mRecyclerview;

    BaseRecyclerAdapter<ChapterInfo> mBaseRecyclerAdapter;
    BottomListSelectListener listSelectListener;
    TextView totalTv;
    TextView titleTv;

    //音频播放当前列表的下标
    public int soundIndex;
    /**
     * Chooses how bindData labels rows. 1 hides the label, 2 marks the playing row and 3 shows a
     * trial or VIP tag. The constructors that don't take it leave it at 0, which matches no case.
     */
    public int playModel;

    LinearLayout sortLayout;
    ImageView sortIv;
    TextView sortTv;


    /**
     * Read by the comparator, bindData and the click mapping. It starts true and is flipped before
     * each re-sort.
     */
    private boolean ascending = true;//正叙

    /**
     * Receives the clicked chapter with its index converted back to ascending order. The dialog
     * dismisses itself right after this call.
     */
    public interface BottomListSelectListener {
        void itemClickCallback(int position, ChapterInfo chapter);
    }

    public ShapterListDialog(Context context, int playModel, BottomListSelectListener listSelectListener) {
        super(context, R.style.dialogFullscreen);
        this.playModel = playModel;
        this.listSelectListener = listSelectListener;

    }

    public ShapterListDialog(Context context, BottomListSelectListener listSelectListener) {
        super(context, R.style.dialogFullscreen);
        this.listSelectListener = listSelectListener;
    }

    public void setSoundIndex(int mSoundIndex) {
        this.soundIndex = mSoundIndex;
    }

    public ShapterListDialog(int index, Context context) {
        super(context, R.style.dialogFullscreen);
    }

    public ShapterListDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. The adapter only exists after this
        // runs, which is why disChapterPlay calls show() before touching it.
        setContentView(R.layout.dialog_bottomlist);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Assigning rather than OR-ing leaves FLAG_DIM_BEHIND as the only flag in these params.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
        // Full width, height wrapped to content, pinned to the bottom by the gravity above.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initRecyclerView();
        totalTv = findViewById(R.id.totalTv);
        titleTv = findViewById(R.id.titleTv);
        sortIv = findViewById(R.id.sortIv);
        sortLayout = findViewById(R.id.sortLayout);
        sortTv = findViewById(R.id.sortTv);
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before sort() so the comparator sees the new direction.
                ShapterListDialog.this.ascending = !ShapterListDialog.this.ascending;
                sort();
                // Centring the pivot makes the 180 degree rotation flip the arrow in place instead
                // of swinging it off its spot.
                sortIv.setPivotX(sortIv.getWidth() / 2);
                sortIv.setPivotY(sortIv.getHeight() / 2);
                if (ascending) {
                    sortTv.setText("正序");
                    sortIv.setRotation(0);
                } else {
                    sortTv.setText("倒序");
                    sortIv.setRotation(180);
                }


            }
        });

    }

    public void initRecyclerView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerview.setLayoutManager(layoutManager);
        mBaseRecyclerAdapter = new BaseRecyclerAdapter<ChapterInfo>(getContext()) {

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder, position);
                final ChapterInfo item = getItemByPosition(position);
                TextView isvipTv = holder.getTextView(R.id.isVipTv);
                switch (playModel) {
                    case 1:

                        holder.setVisibility(R.id.isVipTv, View.INVISIBLE);
                        break;
                    case 2:
                        //倒序时按原顺序的位置比较
                        if ((ascending ? position : getItemCount() - 1 - position) == soundIndex) {
                            holder.setVisibility(R.id.isVipTv, View.VISIBLE);
                            holder.setText(R.id.isVipTv, "正在播放");
                        } else {
                            holder.setVisibility(R.id.isVipTv, View.INVISIBLE);

                        }
                        break;
                    case 3:
                        holder.setVisibility(R.id.isVipTv, View.VISIBLE);
                        // TextUtils.equals tolerates null, so a null is_free falls to the VIP
                        // branch. Only an exact "0" gets the trial tag.
                        if (TextUtils.equals(item.getIs_free(), "0")) {
                            holder.setText(R.id.isVipTv, "试听");
                            isvipTv.setTextColor(mContext.getResources().getColor(R.color.jinse));
                        } else {
                            holder.setText(R.id.isVipTv, "VIP");
                            isvipTv.setTextColor(mContext.getResources().getColor(R.color.main_red));
                        }

                        break;
                }

                holder.setText(R.id.itemNameTv, item.getTitle());


            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                // Every row uses this one layout whatever the view type.
                return R.layout.item_audiochapter;
            }
        };

        mRecyclerview.setAdapter(mBaseRecyclerAdapter);
        mBaseRecyclerAdapter.setItemClickListener(new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                ChapterInfo chapterInfo = mBaseRecyclerAdapter.getItemByPosition(position);
                // Example: 10 items in descending order, clicking row 2 reports index 10 - 1 - 2 =
                // 7.
                if (ascending) {
                    listSelectListener.itemClickCallback(position, chapterInfo);
                } else {
                    listSelectListener.itemClickCallback(mBaseRecyclerAdapter.getItemCount() - 1 - position, chapterInfo);
                }
                dismiss();
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog receives touches its window views didn't consume, such as taps outside the
        // content. Any such touch closes the list.
        dismiss();
        return true;
    }


    public void disChapterPlay(List<ChapterInfo> list) {

        show();
        // The list, title and total are set only on the first call. Later calls just show the
        // dialog again with the rows it already holds.
        if (mBaseRecyclerAdapter.getmList().size() == 0) {
            titleTv.setText("目录");
            totalTv.setText("共" + list.size() + "章");
            mBaseRecyclerAdapter.addList(true, list);
        }


    }


    public void disChapterPlay(List<ChapterInfo> list, int selectIndex) {
        show();
        // soundIndex is updated before the refresh so bindData moves the "playing" tag to the new
        // row.
        this.soundIndex = selectIndex;
        if (mBaseRecyclerAdapter.getmList().size() == 0) {
            titleTv.setText("目录");
            totalTv.setText("共" + list.size() + "章");
            mBaseRecyclerAdapter.addList(true, list);
        } else {
            mBaseRecyclerAdapter.notifyDataSetChanged();
        }


    }

    private void sort() {
        Collections.sort(mBaseRecyclerAdapter.getmList(), new Comparator<ChapterInfo>() {
            @Override
            public int compare(ChapterInfo o1, ChapterInfo o2) {
                // Each book_cid must parse as an int, or parseInt throws during the sort. The sign
                // of the difference is reversed for descending order.
                int o1c = Integer.parseInt(o1.getBook_cid());
                int o2c = Integer.parseInt(o2.getBook_cid());
                if (ascending) {
                    return o1c - o2c;
                } else {
                    return o2c - o1c;
                }

            }
        });
        // The list is sorted in place, so the adapter is told to rebind every row.
        mBaseRecyclerAdapter.notifyDataSetChanged();
    }
}
