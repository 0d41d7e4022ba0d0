// Replacement for tkrefreshlayout: the refresh / load-more callbacks; override what is needed.
package com.lcodecore.tkrefreshlayout;

/**
 * Only two callbacks; the library's adapter also reports pulling, cancelling and finishing.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
