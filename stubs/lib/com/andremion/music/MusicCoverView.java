// Replacement for andremion's MusicCoverView: a cover image drawn as a rectangle or a circle (attr shape) that spins while started.
package com.andremion.music;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.andremion.music.cover.R;

public class MusicCoverView extends ImageView {
    // values of the shape enum in res/values/attrs.xml
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECTANGLE = 1;
    private static final long FRAME_MS = 40;

    private final int shape;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private boolean running;

    // 20 秒转一圈
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            setRotation((getRotation() + 360f * FRAME_MS / 20000) % 360);
            postDelayed(this, FRAME_MS);
        }
    };

    public MusicCoverView(Context context) {
        this(context, null);
    }

    public MusicCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MusicCoverView, defStyleAttr, 0);
        shape = a.getInt(R.styleable.MusicCoverView_shape, SHAPE_RECTANGLE);
        trackPaint.setColor(a.getColor(R.styleable.MusicCoverView_trackColor, Color.TRANSPARENT));
        a.recycle();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        if (shape == SHAPE_CIRCLE) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape != SHAPE_CIRCLE) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(cx, cy, r - trackPaint.getStrokeWidth() / 2, trackPaint);
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(spin, FRAME_MS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(spin);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
