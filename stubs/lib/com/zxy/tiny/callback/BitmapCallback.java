// Replacement of Tiny (com.zxy.tiny, image compression): the answer of asBitmap().compress.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap);
}
