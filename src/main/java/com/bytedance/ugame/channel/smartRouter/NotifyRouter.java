/*
 * Opens a route by loading the class named by getTargetClass through reflection and making an
 * instance of it. If that instance implements RouteHandler, it receives the context and the
 * route's Intent. Any other class is ignored without a call.
 */
package com.bytedance.ugame.channel.smartRouter;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralrino.BaseRouter;

/**
 * 通用notify通知路由
 */
public class NotifyRouter extends BaseRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 实现方需要的handler接口
    public interface RouteHandler {
        void handleRoute(Context context, Intent intent);
    }

    @Override
    public void open(Context context) {
        // When PatchProxy reports the call as supported, the reflective body is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6554).isSupported) {
            return;
        }
        String className = getTargetClass();
        try {
            // The target class needs an accessible no-arg constructor. Any exception from lookup,
            // creation or handling ends open with no result.
            Class<?> c = Class.forName(className);
            Object o = c.newInstance();
            if (o instanceof RouteHandler) {
                ((RouteHandler) o).handleRoute(context, getRouteIntent().toIntent());
            }
        } catch (Exception e) {
        }
    }
}
