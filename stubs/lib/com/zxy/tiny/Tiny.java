// Replacement of Tiny (com.zxy.tiny, image compression): JPEG-compresses an image from a Uri down to options.size KB.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(Uri uri) {
        return new Source(uri);
    }

    /**
     * Holds only a size limit in this stub, unlike Tiny, whose bitmap options also carry settings
     * such as target width, height and bitmap config.
     */
    public static class BitmapCompressOptions {
        /** 压缩后的最大大小(KB), 0 表示不限 */
        public float size;
    }

    /**
     * Adds nothing in this stub, unlike Tiny, whose file options also carry settings such as
     * quality and an output file path.
     */
    public static class FileCompressOptions extends BitmapCompressOptions {
    }

    public static class Source {
        private final Uri uri;

        Source(Uri uri) {
            this.uri = uri;
        }

        public BitmapEngine asBitmap() {
            return new BitmapEngine(uri);
        }

        public FileEngine asFile() {
            return new FileEngine(uri);
        }
    }

    public static class BitmapEngine {
        private final Uri uri;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapEngine(Uri uri) {
            this.uri = uri;
        }

        public BitmapEngine withOptions(BitmapCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final BitmapCallback callback) {
            run(new Runnable() {
                @Override
                public void run() {
                    byte[] data = compressBytes(uri, options);
                    final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(bitmap != null, bitmap);
                        }
                    });
                }
            });
        }
    }

    public static class FileEngine {
        private final Uri uri;
        private BitmapCompressOptions options = new FileCompressOptions();

        FileEngine(Uri uri) {
            this.uri = uri;
        }

        public FileEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            run(new Runnable() {
                @Override
                public void run() {
                    byte[] data = compressBytes(uri, options);
                    String path = null;
                    if (data != null) {
                        try {
                            File out = File.createTempFile("tiny", ".jpg");
                            FileOutputStream fos = new FileOutputStream(out);
                            fos.write(data);
                            fos.close();
                            path = out.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    final String outfile = path;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(outfile != null, outfile);
                        }
                    });
                }
            });
        }
    }

    private static void run(Runnable task) {
        new Thread(task, "tiny").start();
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * 先降质量, 仍超出 size 时再缩小尺寸; 读不到图片时返回 null
     */
    static byte[] compressBytes(Uri uri, BitmapCompressOptions options) {
        Bitmap bitmap;
        try {
            InputStream in = open(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        long max = (long) (options.size * 1024);
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (max <= 0 || out.size() <= max) {
                break;
            }
            if (quality > 30) {
                quality -= 10;
            } else if (bitmap.getWidth() > 16 && bitmap.getHeight() > 16) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
            } else {
                break;
            }
        }
        return out.toByteArray();
    }

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        return new FileInputStream(uri.getPath());
    }
}
