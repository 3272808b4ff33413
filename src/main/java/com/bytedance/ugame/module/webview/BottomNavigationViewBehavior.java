/*
 * Pins a child view to the bottom of a CoordinatorLayout and slides it down out of view as nested
 * content scrolls up, and back as it scrolls down. translationOffset tracks the slide, clamped
 * between 0 and the child's height, and is applied as the child's translationY. An optional
 * ScrollListener hears each move.
 */
package com.bytedance.ugame.module.webview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixels the child is currently slid down: 0 is fully shown, the child's height is fully
     * hidden.
     */
    private int translationOffset = 0;
    private ScrollListener scrollListener;

    public BottomNavigationViewBehavior() {
        super();
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, child, layoutDirection}, this, changeQuickRedirect, false, 7044);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Places the child flush with the bottom, e.g. parent 1920 and child 150 give a top margin
        // of 1770; set before super lays the child out.
        lp.topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target,
                                       int nestedScrollAxes, int type) {
        // Accepts every nested scroll of any axis or type, so all of them reach onNestedPreScroll,
        // where dx is ignored.
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        if (PatchProxy.proxy(new Object[]{coordinatorLayout, child, target, dx, dy, consumed, type}, this, changeQuickRedirect, false, 7045).isSupported) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Skips work when already fully hidden and scrolling further up, or fully shown and
        // scrolling further down.
        boolean isScrolledUp = dy > 0 && child.getTranslationY() >= child.getHeight();
        boolean isScrolledDown = dy < 0 && child.getTranslationY() <= 0;
        if (isScrolledUp || isScrolledDown) {
            return;
        }
        // With height 150, offset 140 and dy 30 give 170, clamped to 150. consumed is left
        // untouched, so the content still scrolls by the full dy.
        translationOffset += dy;
        translationOffset = translationOffset < 0 ? 0 : translationOffset;
        translationOffset = translationOffset > child.getHeight() ? child.getHeight() : translationOffset;
        child.setTranslationY(translationOffset);
        if (scrollListener != null) {
            scrollListener.onScrolled(child, target);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onScrolled(View bottomNavigationView, View content);
    }

    public void reset() {
        // The view's translationY is not changed: with the child hidden at 150, a following dy of
        // -20 clamps the offset to 0 and snaps it fully into view, while a positive dy is skipped.
        translationOffset = 0;
    }
}
