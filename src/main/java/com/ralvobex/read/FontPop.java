/*
 * Offers a popup for reading settings: font size steps, background swatches and text-colour
 * swatches. Each change is written to the ReadBookControl singleton at once and then reported
 * through OnChangeProListener so the reader can redraw. The size label and popup background are
 * refreshed from the saved settings every time show is called.
 */
package com.ralvobex.read;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvobex.R;

/**
 * 阅读设置：字号、背景、文字颜色，改动立即生效并保存
 */
public class FontPop extends PopupWindow {

    /**
     * Colour resources used both as swatch backgrounds and, resolved to colour ints, as text
     * colours.
     */
    private static final int[] TEXT_COLORS = {R.color.read_font_0, R.color.read_font_1, R.color.read_font_2,
            R.color.read_font_3, R.color.read_font_4};

    private Context mContext;
    private View view;
    private TextView tvSize;
    private OnChangeProListener changeProListener;

    public interface OnChangeProListener {
        void textChange(int textsize);

        void bgChange(int bgType);

        void changeTextColor(int color);
    }

    public FontPop(Context context, OnChangeProListener changeProListener) {
        super(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.mContext = context;
        this.changeProListener = changeProListener;
        view = LayoutInflater.from(context).inflate(R.layout.pop_font, null);
        setContentView(view);
        tvSize = view.findViewById(R.id.tv_font_size);
        view.findViewById(R.id.tv_font_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(-2);
            }
        });
        view.findViewById(R.id.tv_font_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(2);
            }
        });
        LinearLayout llBg = view.findViewById(R.id.ll_font_bg);
        for (int i = 0; i < ReadBookControl.TEXT_BACKGROUNDS.length; i++) {
            final int index = i;
            // index is copied into a final local so each swatch's listener keeps its own position.
            addItem(llBg, ReadBookControl.TEXT_BACKGROUNDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReadBookControl.getInstance().setTextDrawableIndex(index);
                    // The popup itself takes the chosen background so the change is visible
                    // immediately.
                    view.setBackgroundResource(ReadBookControl.getInstance().getTextBackground());
                    FontPop.this.changeProListener.bgChange(index);
                }
            });
        }
        LinearLayout llColor = view.findViewById(R.id.ll_font_color);
        for (int colorRes : TEXT_COLORS) {
            // Resolved once while building the swatches, so the listener stores a colour int
            // rather than a resource id.
            final int color = mContext.getResources().getColor(colorRes);
            addItem(llColor, colorRes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReadBookControl.getInstance().setTextColor(color);
                    FontPop.this.changeProListener.changeTextColor(color);
                    // 正文颜色随背景一起刷新
                    FontPop.this.changeProListener.bgChange(ReadBookControl.getInstance().getTextDrawableIndex());
                }
            });
        }
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private View addItem(ViewGroup parent, int colorRes) {
        // Swatch side is 32 dp converted to pixels, with half that as right margin: at density 3.0
        // that gives 96 px squares 48 px apart.
        int size = (int) (mContext.getResources().getDisplayMetrics().density * 32);
        View item = new View(mContext);
        item.setBackgroundResource(colorRes);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 2;
        parent.addView(item, params);
        return item;
    }

    /**
     * Steps are +2 or -2; a result outside MIN_TEXT_SIZE..MAX_TEXT_SIZE is dropped with nothing
     * saved or reported, so at the maximum the plus button does nothing.
     */
    private void changeTextSize(int step) {
        int textSize = ReadBookControl.getInstance().getTextSize() + step;
        if (textSize < ReadBookControl.MIN_TEXT_SIZE || textSize > ReadBookControl.MAX_TEXT_SIZE) {
            return;
        }
        ReadBookControl.getInstance().setTextSize(textSize);
        tvSize.setText(String.valueOf(textSize));
        changeProListener.textChange(textSize);
    }

    /**
     * @param isVip 非 VIP 时底部有广告，弹窗显示在广告上方
     */
    public void show(View parent, int gravity, int x, int y, boolean isVip) {
        // Refreshed on each show because the shared settings may have changed while the popup was
        // closed.
        tvSize.setText(String.valueOf(ReadBookControl.getInstance().getTextSize()));
        view.setBackgroundResource(ReadBookControl.getInstance().getTextBackground());
        View adView = parent.getRootView().findViewById(R.id.your_original_layout);
        // When not VIP and that view exists, y grows by its height so the popup sits above it; a
        // view not yet laid out adds 0.
        if (!isVip && adView != null) {
            y += adView.getHeight();
        }
        showAtLocation(parent, gravity, x, y);
    }
}
