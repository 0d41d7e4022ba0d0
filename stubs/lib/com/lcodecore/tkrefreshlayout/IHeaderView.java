// Replacement for tkrefreshlayout: the view shown above the content while pulling down / refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    // fraction >= 1: releasing now starts the refresh
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
