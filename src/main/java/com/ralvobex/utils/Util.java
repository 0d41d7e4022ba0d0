/*
 * Encodes a bitmap as PNG bytes (PNG ignores the quality of 100), optionally recycling it once
 * encoded; the byte stream needs no closing.
 */
package com.ralvobex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 图片转为字节数组(分享缩略图)
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
