/*
 * Glide-backed image loader. Each public method builds the same request through request(),
 * optionally adds a bitmap transformation, and loads the result into the target view. The two
 * nested transformations crop to a centered circle or shrink and blur. Each returns a fixed getId
 * string, which Glide uses in its cache key.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * cn.droidlover.xdroidmvp.imageloader.GlideLoader
 */
public class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        request(target, url, options).into(target);
    }

    @Override
    public void loadBlurTransform(ImageView target, String url) {
        // Blur requests take no options, so no placeholder or error image is set.
        request(target, url, null).bitmapTransform(new BlurTransformation(target.getContext())).into(target);
    }

    @Override
    public void loadCircleShapeNet(ImageView target, String url, Options options) {
        request(target, url, options).bitmapTransform(new CircleTransformation(target.getContext())).into(target);
    }

    /**
     * Glide.with receives the view's context. A resource id of 0 in options means that image is
     * skipped, so Options(0, someId) sets only an error image.
     */
    private DrawableRequestBuilder<String> request(ImageView target, String url, Options options) {
        DrawableRequestBuilder<String> builder = Glide.with(target.getContext()).load(url);
        if (options != null) {
            if (options.loadingResId != 0) {
                builder.placeholder(options.loadingResId);
            }
            if (options.loadErrorResId != 0) {
                builder.error(options.loadErrorResId);
            }
        }
        return builder;
    }

    /**
     * Crops the largest centered square and paints it through a clamped BitmapShader as a filled
     * circle on a new ARGB_8888 bitmap, so the corners outside the circle stay transparent. The
     * pool, outWidth and outHeight are not used.
     */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // Offsets that center the square. For example, a 300x200 image gives size 200, x = 50
            // and y = 0.
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The center coordinates and the radius are all half the side, so the circle touches
            // all four edges.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "xdroidmvp.circle";
        }
    }

    /**
     * Blurs by shrinking the image SAMPLING times in each direction and then running box-blur
     * passes over the small pixel array. The returned bitmap keeps the reduced size.
     */
    static class BlurTransformation extends BitmapTransformation {

        private static final int SAMPLING = 4;
        private static final int RADIUS = 6;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A 400x300 source becomes 100x75. Math.max keeps each side at least 1 pixel, so a
            // source under 4 pixels wide still gives a valid bitmap.
            int w = Math.max(1, toTransform.getWidth() / SAMPLING);
            int h = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // 横竖各做两遍均值模糊
            for (int i = 0; i < 2; i++) {
                boxBlur(pixels, w, h, true);
                boxBlur(pixels, w, h, false);
            }
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
            return result;
        }

        /**
         * One box-blur pass over every row when horizontal, otherwise over every column. Each
         * pixel becomes the per-channel mean of up to 2*RADIUS+1 neighbours along that line. Each
         * line is copied into line first, so the means are read from values this pass has not yet
         * overwritten, even though results are written back into pixels in place.
         */
        private void boxBlur(int[] pixels, int w, int h, boolean horizontal) {
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            int[] line = new int[len];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < len; i++) {
                    // Row l, column i sits at l*w+i. For a column pass the roles swap, so pixel i
                    // of column l sits at i*w+l.
                    line[i] = pixels[horizontal ? l * w + i : i * w + l];
                }
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the ends, so edge pixels average fewer values. With
                    // RADIUS 6, pixel 0 averages 7 values and a pixel in the middle averages 13.
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                        int c = line[k];
                        // The unsigned shift keeps alpha in 0-255 even when the colour's top bit
                        // is set.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    // Each mean is at most 255, so the four channels repack without overlapping. n
                    // is at least 1 because the window always contains i.
                    pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public String getId() {
            return "xdroidmvp.blur";
        }
    }
}
