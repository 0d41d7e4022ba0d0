/*
 * Hands out one lazily created GlideLoader that every caller shares, so callers depend only on the
 * ILoader interface.
 */
package cn.droidlover.xdroidmvp.imageloader;

/**
 * cn.droidlover.xdroidmvp.imageloader.ILFactory
 */
public class ILFactory {

    private static ILoader loader;

    public static ILoader getLoader() {
        if (loader == null) {
            synchronized (ILFactory.class) {
                if (loader == null) {
                    loader = new GlideLoader();
                }
            }
        }
        return loader;
    }
}
