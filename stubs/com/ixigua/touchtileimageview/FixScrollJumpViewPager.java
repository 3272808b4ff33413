// Stand-in for the tile image view library's ViewPager (one that does not jump when a page scrolls).
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FixScrollJumpViewPager extends ViewPager {
    public interface ag extends OnPageChangeListener {
    }

    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a page change listener. */
    public void a(ag listener) {
        addOnPageChangeListener(listener);
    }
}
