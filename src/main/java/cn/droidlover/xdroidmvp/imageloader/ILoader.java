/*
 * Image-loading contract for putting a network URL into an ImageView as a plain, blurred or
 * circular image, with optional placeholder and error drawables.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

/**
 * cn.droidlover.xdroidmvp.imageloader.ILoader
 */
public interface ILoader {

    /**
     * @param options 可为 null
     */
    void loadNet(ImageView target, String url, Options options);

    /**
     * 模糊背景
     */
    void loadBlurTransform(ImageView target, String url);

    /**
     * 圆形图片
     */
    void loadCircleShapeNet(ImageView target, String url, Options options);

    /**
     * Resource ids of the image shown while loading and the image shown on failure. GlideLoader
     * treats 0 as none.
     */
    class Options {

        public int loadingResId;
        public int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }
    }
}
