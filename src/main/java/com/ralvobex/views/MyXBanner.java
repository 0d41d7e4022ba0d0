/*
 * An XBanner that asks its ancestors not to intercept touches from the moment a finger goes down
 * until it lifts or the gesture is cancelled. This keeps an enclosing scrolling view from taking
 * over swipes on the banner.
 */
package com.ralvobex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.stx.xhb.xbanner.XBanner;

/**
 * 列表中的轮播图, 滑动时不让父控件拦截
 */
public class MyXBanner extends XBanner {

    public MyXBanner(Context context) {
        this(context, null);
    }

    public MyXBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyXBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer events match no case and leave the request
        // as it is.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // super still handles every event, so the banner's own paging runs as usual.
        return super.dispatchTouchEvent(ev);
    }
}
