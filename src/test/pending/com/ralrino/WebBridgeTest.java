package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A page's bridge calls, as WebViewFragment registers its handlers, gated by the whitelist.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static JSONObject call(WebView webView, String func, JSONObject params) throws Exception {
        String url = "bytedance://dispatch_message/?func=" + func + "&__callback_id=c1&params=" + Uri.encode(params.toString());
        assertTrue(BridgeRegistry.INSTANCE.interceptUrl(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String msg = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return new JSONObject(msg).getJSONObject("__params");
    }

    @Test
    public void setTitleReachesTheTitleBarOnlyFromAWhitelistedHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWhitelist.whitelist = Arrays.asList("games.example");
        final String[] title = new String[1];
        TitleHandlerImpl handler = new TitleHandlerImpl();
        handler.setTitleCallback(t -> title[0] = t);
        WebView webView = new WebView(activity);
        WebViewConfigurator.INSTANCE.register(handler, webView);

        webView.loadUrl("https://other.example/page");
        assertEquals(-1, call(webView, "setTitle", new JSONObject().put("title", "Gifts")).getInt("code"));
        assertEquals(null, title[0]);

        webView.loadUrl("https://m.games.example/page");
        assertEquals(1, call(webView, "setTitle", new JSONObject().put("title", "Gifts")).getInt("code"));
        assertEquals("Gifts", title[0]);
        assertEquals(-2, call(webView, "noSuchMethod", new JSONObject()).getInt("code"));
    }
}
