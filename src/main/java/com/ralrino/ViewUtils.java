/*
 * Pixel conversion and view measuring helpers, each first offered to PatchProxy.
 */
package com.ralrino;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scales by screen density and adds 0.5 before truncating, rounding positive values to
     * nearest: density 2.0 and 10.3dp give 20.6 + 0.5 = 21.1, so 21; a null context gives 0.
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 6710);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context != null) {
            return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
        }
        return 0;
    }

    /**
     * Spec mode 0 is UNSPECIFIED, so the view is measured at the height it wants with no parent
     * limit on either axis.
     */
    public static int measureViewHeight(View target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 6711);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        target.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        return target.getMeasuredHeight();
    }
}
