/*
 * Route paths and fully qualified activity class names used as shared string constants.
 */
package com.ralrino;

/**
 * @className: RouteConst
 * @description: 路由
 */
public class RouteConst {

    public static final String WEBVIEW_ROUTE = "//webview";
    public static final String GIFTS_ROUTE = "//main/gifts";
    public static final String COUPON_ACTIVITY_ROUTE = "//main/coupon_activity";
    public static final String ORDER_DETAIL_ROUTE = "//main/order_detail";
    public static final String WALLET_RECHARGE_ROUTE = "//main/wallet/recharge";
    public static final String ORDER_ROUTE = "//main/order";

    /**
     * Held as strings, so renaming those activity classes is not caught at compile time.
     */
    public static final String WEBVIEW_ACTIVITY_CLASS = "com.bytedance.ugame.module.webview.ByteWebActivity";
    public static final String TRANSPARENT_ACTIVITY_CLASS = "com.bytedance.ugame.module.drawer.TransparentActivity";

}
