package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ugame.channel.smartRouter.NotifyRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Deep links as BaseChannel sets the router up (its route table, scheme and notify router); the web page
 * route is in WebPageTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {
    /**
     * Static so the handler instance the router creates can hand the intent back; setUp clears it
     * before each test.
     */
    static Intent handled;

    /**
     * Public and static with an implicit no-argument constructor, so it can be created from the
     * class name given in the link's target.
     */
    public static class Handler implements NotifyRouter.RouteHandler {
        @Override
        public void handleRoute(Context context, Intent intent) {
            handled = intent;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Map<String, String> routes = new HashMap<>();
        routes.put(RouteConst.WEBVIEW_ROUTE, RouteConst.WEBVIEW_ACTIVITY_CLASS);
        // The route table holds only the webview route, so an unknown host under the main scheme
        // has nothing to map to.
        PageRouter.init(app, routes);
        // snssdk10001 is the main scheme and sslocal is also accepted; the bt.notify host is
        // served by NotifyRouter.
        PageRouter.configScheme("snssdk10001").withOtherSchemes("sslocal").addRouter("bt.notify", NotifyRouter.class);
        handled = null;
    }

    @Test
    public void notifyLinkReachesItsHandlerAndOtherSchemesOpenNothing() {
        // The query value gift=7 arrives as a string extra on the intent the handler receives.
        PageRouter.buildRoute(app, "sslocal://bt.notify?target=" + Handler.class.getName() + "&gift=7").open();
        assertEquals("7", handled.getStringExtra("gift"));

        // "other" is neither configured scheme, so even a valid webview link is refused.
        assertFalse(PageRouter.buildRoute(app, "other://webview?byte_url=https%3A%2F%2Fa.example").open());
        assertFalse(PageRouter.buildRoute(app, "snssdk10001://unknown").open());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
