/*
 * Resizes an activity's content view so it stays visible above the soft keyboard. assistActivity
 * creates a helper that registers a global layout listener on the first child of
 * android.R.id.content, and that listener is what keeps the helper reachable. The first layout
 * records the root size. Each layout derives the usable height from that size and the current
 * orientation, then calls resizeContentView. That method sets the content height either to the
 * visible area or back to the usable height.
 */
package com.ralrino;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WindowResizeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private int usableHeight;
    /**
     * Read from the platform dimension status_bar_height and added back on KITKAT and later.
     */
    private int statusBarHeight;
    /**
     * Starts at 0 and holds the last visible height handled, so layouts that leave it unchanged do
     * nothing.
     */
    private int previousUsableHeight;
    private android.widget.FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Lets only the first layout capture rootHeight and rootWidth, so later layouts with the
     * keyboard open do not shrink the baseline.
     */
    private boolean firstLayout = true;
    private int rootHeight;
    private int rootWidth;

    public static void assistActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, (Object) null, changeQuickRedirect, true, 7032).isSupported) {
            new WindowResizeHelper(activity);
        }
    }

    private WindowResizeHelper(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The activity must already have set its content view. Otherwise there is no child and the
        // next line throws.
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038).isSupported) {
                    if (WindowResizeHelper.this.firstLayout) {
                        WindowResizeHelper.this.rootHeight = WindowResizeHelper.this.contentView.getHeight();
                        WindowResizeHelper.this.rootWidth = WindowResizeHelper.this.contentView.getWidth();
                        WindowResizeHelper.this.firstLayout = false;
                    }

                    // In landscape the smaller captured side is used as the height, and in
                    // portrait the larger. For example, a 1080x1920 capture gives 1080 in
                    // landscape and 1920 in portrait.
                    if (WindowResizeHelper.this.isLandscape()) {
                        WindowResizeHelper.this.usableHeight = Math.min(WindowResizeHelper.this.rootHeight, WindowResizeHelper.this.rootWidth);
                    } else {
                        WindowResizeHelper.this.usableHeight = Math.max(WindowResizeHelper.this.rootHeight, WindowResizeHelper.this.rootWidth);
                    }

                    WindowResizeHelper.this.resizeContentView();
                }
            }
        });
        this.contentLayoutParams = (android.widget.FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private void resizeContentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7033).isSupported) {
            int currentUsableHeight = this.computeVisibleHeight();
            if (currentUsableHeight != this.previousUsableHeight) {
                // The keyboard counts as open when more than a quarter of the root view height is
                // hidden. With a root of 2000 and a visible height of 1200, the difference is 800
                // > 500, so the height becomes 1200 plus the status bar on KITKAT and later. A
                // visible height of 1900 hides only 100, so the height resets to usableHeight.
                int usableHeightSansKeyboard = this.contentView.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - currentUsableHeight;
                if (heightDifference > usableHeightSansKeyboard / 4) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        this.contentLayoutParams.height = usableHeightSansKeyboard - heightDifference + this.statusBarHeight;
                    } else {
                        this.contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                    }
                } else {
                    this.contentLayoutParams.height = this.usableHeight;
                }

                this.contentView.requestLayout();
                this.previousUsableHeight = currentUsableHeight;
            }

        }
    }

    private int computeVisibleHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7034);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            Rect r = new Rect();
            this.contentView.getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }
    }

    private boolean isLandscape() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7035);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            Rect r = new Rect();
            this.contentView.getRootView().getWindowVisibleDisplayFrame(r);
            // A square frame counts as portrait, because width must exceed height.
            return r.width() > r.height();
        }
    }
}
