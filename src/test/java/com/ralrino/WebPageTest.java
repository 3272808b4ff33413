package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.webview.ByteWebActivity;
import com.bytedance.ugame.module.webview.api.IWebViewService;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.bytedance.ugame.framework.module.applog.InternalServiceManager;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ugame.sdk.module.core.internal.applog.ApplogHelper;

import stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A web page opened through WebViewService: the title bar, the invalid-url toast, a bridge call from
 * the page and the exit callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Launches every page; its shadow records the intents it starts.
     */
    private Activity game;
    private IWebViewService service;

    @Before
    public void setUp() {
        // Needed before any DynamicR.getResId lookup in the helpers below.
        DynamicR.init(RuntimeEnvironment.getApplication());
        SdkCoreData.appContext = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        service = ServiceManager.get().getService(IWebViewService.class);
        // Cleared because one test sets a whitelist that would otherwise carry over.
        BridgeWhitelist.whitelist = null;
    }

    @After
    public void tearDown() {
        ServiceManager.get().onRelease();
    }

    private ActivityController<ByteWebActivity> open(String title, String url) {
        service.showWebView(game, title, url);
        // Consumes the intent the service started; it is null if nothing was started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(ByteWebActivity.class, intent).setup();
    }

    private static WebView webViewOf(Activity page) {
        ViewGroup root = page.findViewById(DynamicR.getResId("web_root", "id"));
        // Relies on the WebView being the second child of web_root; another layout makes this cast
        // fail.
        return (WebView) root.getChildAt(1);
    }

    private static String titleOf(Activity page) {
        return ((TextView) page.findViewById(DynamicR.getResId("tv_title", "id"))).getText().toString();
    }

    @Test
    public void pageOpensWithItsTitleAndTheLoadedPageRenamesIt() {
        ByteWebActivity page = open("Gifts", "https://games.example/gifts").get();
        WebView webView = webViewOf(page);

        assertEquals("https://games.example/gifts", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Gifts", titleOf(page));
        // Calling the chrome client directly stands for the page reporting its title; the title
        // bar must follow it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Gift centre");
        assertEquals("Gift centre", titleOf(page));
    }

    @Test
    public void deepLinkOpensThePage() {
        PageRouter.init(game, java.util.Collections.singletonMap(RouteConst.WEBVIEW_ROUTE, RouteConst.WEBVIEW_ACTIVITY_CLASS));
        PageRouter.configScheme("snssdk10001");
        PageRouter.buildRoute(game, "snssdk10001://webview?byte_url=https%3A%2F%2Fgames.example%2Fnews&byte_title=News").open();
        ByteWebActivity page = Robolectric.buildActivity(ByteWebActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();

        assertEquals("https://games.example/news", shadowOf(webViewOf(page)).getLastLoadedUrl());
        assertEquals("News", titleOf(page));
    }

    @Test
    public void nonHttpUrlShowsTheInvalidUrlToast() {
        service.showWebView(game, "Gifts", "ftp://games.example/gifts");

        // A non-http scheme starts no page and shows only the string resource as a toast.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(game.getString(DynamicR.getResId("gsdk_webview_invalid_url", "string")), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCallsSetTitleOnlyFromAWhitelistedHost() throws Exception {
        // The page below is on other.example, which is not on the list.
        BridgeWhitelist.whitelist = Arrays.asList("games.example");
        ByteWebActivity page = open("Gifts", "https://other.example/p").get();
        WebView webView = webViewOf(page);
        // The params value is the encoded JSON {"title":"From page"}, and the callback id is 1.
        String call = "bytedance://dispatch_message/?func=setTitle&__callback_id=1&params="
                + Uri.encode(new JSONObject().put("title", "From page").toString());

        // A true result means the bridge took the url; the call is refused, so the title is
        // unchanged and the answer carries code -1.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call));
        assertEquals("Gifts", titleOf(page));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":-1"));

        // A subdomain of the listed host is accepted: the same call now renames the page and
        // answers code 1.
        webView.loadUrl("https://m.games.example/p");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call);
        assertEquals("From page", titleOf(page));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":1"));
    }

    private static JSONObject callFromPage(WebView webView, String func) {
        String call = "bytedance://dispatch_message/?func=" + func + "&__callback_id=2&params={}";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, call);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        try {
            // Parses the text between the first '(' and the last ')' of the evaluated script and
            // returns its __params object; for a script like f({"__params":{"code":1}}) this gives
            // {"code":1}. A missing script fails the test through the catch.
            return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getJSONObject("__params");
        } catch (Exception e) {
            throw new AssertionError(js, e);
        }
    }

    @Test
    public void settingsWhitelistGivesAPageCommonParamsAndGetAppInfoAndNoOtherHost() throws Exception {
        // The settings server names its own host (127.0.0.1) as the safe domain.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // what prepare and init leave: the game's config and the cloud config store
        SdkCoreData.getInstance().setSdkConfig(new ConfigParser().parseConfig(app).sdkConfig);
        SdkDatabaseProvider.init(app);
        // The aid given here is the one later expected as aid=10001 in the page url.
        AppLog.init(app, new InitConfig("10001", "bsdk"));
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        IABTestService abTest = ServiceManager.get().getService(IABTestService.class);
        abTest.init(app);
        service.initBridge();
        abTest.updateSettings(true);
        // Polls up to 10 s for the fetched settings to put the local server's host on the
        // whitelist.
        for (int i = 0; i < 200 && !WhiteListManager.INSTANCE.isInWhiteList("http://127.0.0.1/"); i++) {
            Thread.sleep(50);
        }

        WebView webView = webViewOf(open("Info", "http://127.0.0.1/info?a=1").get());
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The original query a=1 stays first, and the added parameters follow after "&".
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/info?a=1&") && loaded.contains("aid=10001"));
        JSONObject answer = callFromPage(webView, "getAppInfo");
        assertEquals(1, answer.getInt("code"));
        assertEquals("android", answer.getJSONObject("data").getString("device_platform"));

        // Once the page is on a host outside the whitelist, the same call is refused.
        webView.loadUrl("https://other.example/info");
        assertEquals(-1, callFromPage(webView, "getAppInfo").getInt("code"));
    }

    @Test
    public void exitCallbackFiresWhenTheLastPageCloses() {
        // A one-element array so the lambda can count, since locals it captures must be
        // effectively final.
        final int[] exits = new int[1];
        service.showWebViewWithCallback(game, "Gifts", "https://games.example/gifts", null, () -> exits[0]++);
        ActivityController<ByteWebActivity> page = Robolectric.buildActivity(ByteWebActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();

        page.get().findViewById(DynamicR.getResId("btn_close", "id")).performClick();
        page.pause().stop();
        // Closing and then stopping the page must fire the callback exactly once.
        assertEquals(1, exits[0]);
    }
}
