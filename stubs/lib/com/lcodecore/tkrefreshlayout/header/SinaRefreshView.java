// Replacement for tkrefreshlayout's SinaRefreshView: a text header (下拉刷新 / 释放刷新 / 正在刷新).
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * This header shows text only, while the library's header also shows an arrow and a loading
 * spinner and has setters for its strings.
 */
public class SinaRefreshView extends FrameLayout implements IHeaderView {
    private final TextView textView;

    public SinaRefreshView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(0, 0, 0, (int) (16 * getResources().getDisplayMetrics().density));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        textView.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        textView.setText("正在刷新");
    }

    @Override
    public void reset() {
        textView.setText("下拉刷新");
    }
}
