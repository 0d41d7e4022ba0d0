/*
 * Keeps the reader's display settings in the private "readbook_config" preferences behind one
 * shared instance: background index, text color, text size, brightness and whether brightness
 * follows the system. Nothing is cached in the object. Each getter reads the preferences again,
 * and each setter writes with apply, which saves in the background. The background index picks one
 * entry from each of two parallel five-entry arrays, one for the background and one for the
 * default text color.
 */
package com.ralvobex.read;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import cn.droidlover.xdroidmvp.base.BaseApplication;

import com.ralvobex.R;

/**
 * 阅读设置：字号、背景、文字颜色、亮度，保存在 SharedPreferences
 */
public class ReadBookControl {

    /**
     * Entries line up with DEFAULT_TEXT_COLORS by position. An index outside 0 to 4 makes the
     * array lookups in this class throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] TEXT_BACKGROUNDS = {R.color.read_bg_0, R.color.read_bg_1, R.color.read_bg_2,
            R.color.read_bg_3, R.color.read_bg_4};
    private static final int[] DEFAULT_TEXT_COLORS = {R.color.read_text_0, R.color.read_text_1, R.color.read_text_2,
            R.color.read_text_3, R.color.read_text_4};
    public static final int MIN_TEXT_SIZE = 12;
    public static final int MAX_TEXT_SIZE = 30;

    private static ReadBookControl readBookControl;

    private ReadBookControl() {
    }

    public static ReadBookControl getInstance() {
        if (readBookControl == null) {
            readBookControl = new ReadBookControl();
        }
        return readBookControl;
    }

    private SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("readbook_config", Context.MODE_PRIVATE);
    }

    public int getTextDrawableIndex() {
        return preferences().getInt("textDrawableIndex", 0);
    }

    /**
     * 切换背景（0 日间，3 夜间），文字颜色恢复为该背景的默认颜色
     */
    public void setTextDrawableIndex(int index) {
        // Index and text color are written in one edit, so choosing a background discards any
        // color set through setTextColor.
        int color = BaseApplication.getContext().getResources().getColor(DEFAULT_TEXT_COLORS[index]);
        preferences().edit().putInt("textDrawableIndex", index).putInt("textColor", color).apply();
    }

    public int getTextBackground() {
        return TEXT_BACKGROUNDS[getTextDrawableIndex()];
    }

    public int getTextColor() {
        // The per-background default applies only until a textColor has been saved.
        int def = BaseApplication.getContext().getResources().getColor(DEFAULT_TEXT_COLORS[getTextDrawableIndex()]);
        return preferences().getInt("textColor", def);
    }

    public void setTextColor(int color) {
        preferences().edit().putInt("textColor", color).apply();
    }

    public int getTextSize() {
        // Defaults to 18 until a size is saved.
        return preferences().getInt("textSize", 18);
    }

    public void setTextSize(int textSize) {
        preferences().edit().putInt("textSize", textSize).apply();
    }

    public int getLight() {
        return preferences().getInt("light", 128);
    }

    public void setLight(int light) {
        preferences().edit().putInt("light", light).apply();
    }

    public boolean isLightFollowSys() {
        // Defaults to true, following the system brightness until set otherwise.
        return preferences().getBoolean("lightFollowSys", true);
    }

    public void setLightFollowSys(boolean followSys) {
        preferences().edit().putBoolean("lightFollowSys", followSys).apply();
    }

    /**
     * 护眼模式遮罩颜色
     */
    public int getColor(int alpha) {
        // The mask is always the same orange, with only the alpha varying; for example, alpha 64
        // gives 0x40FFAA00.
        return Color.argb(alpha, 255, 170, 0);
    }
}
