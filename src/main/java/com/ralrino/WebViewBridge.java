/*
 * Serves the page-control bridge calls that web content makes to its host screen: closing pages,
 * opening them in place or in a new web view, showing, hiding and enabling bars, orientation, an
 * editor and an outside browser. Each public method first lets an installed patch take over, then
 * checks WebUrlResolver.instance.isEnabled and answers noPrivilege when that fails, then passes
 * the call's activity to a private helper. Each helper acts only when that activity is an Activity
 * that is not finishing, and then calls the matching BrowserView method on the weakly held view.
 * Of the ten calls, eight answer success with {"code":1} even when their helper did nothing,
 * though open also errors if its helper throws. close and openByNew report what their helper did.
 */
package com.ralrino;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WebViewBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the bridge does not keep the view alive. get() returns null once the view is
     * collected, and closeActivity then finishes the activity itself instead.
     */
    private WeakReference<BrowserView> viewRef;

    /**
     * The caller must keep its own reference to the view, or the bridge may lose it to garbage
     * collection.
     */
    public WebViewBridge(BrowserView browserView) {
        this.viewRef = new WeakReference<>(browserView);
    }

    /**
     * Answers success only when closeActivity acted. A null or already-finishing activity gives
     * the "context is null" error.
     */
    @BridgeMethod(access = "public", mode = "SYNC", value = "close")
    @NotNull
    public BridgeResult close(@BridgeCallback JsCallback jsCallback) {
        // PatchProxy.proxy asks the hot-patch framework whether a loaded patch replaces this
        // method. If so, the patch's result is returned and nothing below runs. Every method in
        // this class starts with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 6806);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        // Privilege gate shared by every public method here: a caller that WebUrlResolver does not
        // enable gets noPrivilege, and no view is touched.
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        if (closeActivity(jsCallback.getActivity())) {
            return BridgeResult.INSTANCE.success(new JSONObject(), BridgeConstants.SUCCESS);
        }
        return BridgeResult.INSTANCE.error("context is null", new JSONObject());
    }

    /**
     * Takes the whole parameter object through the __all_params__ binding, and openPage reads its
     * url and title. openPage wraps every failure inside it in a RuntimeException, which this
     * method turns into the "open page failed" error instead of letting it escape to the bridge.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.OPEN)
    @NotNull
    public BridgeResult open(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6807);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        try {
            openPage(params, jsCallback.getActivity());
        } catch (RuntimeException e) {
            Timber.e(e, "open page failed");
            return BridgeResult.INSTANCE.error("open page failed", new JSONObject());
        }
        // The success payload is {"code":1}, using the same key as BridgeConstants.CODE_KEY. The
        // eight view-changing methods build it the same way.
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * Shows the nav bar through showNavBarOn. The answer is success even when the activity was
     * missing or finishing and nothing changed.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_SET_NAV_BAR_VISIBLE)
    @NotNull
    public BridgeResult showNavBar(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6808);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        showNavBarOn(jsCallback.getActivity());
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * Mirror of showNavBar, calling hideNavBarOn instead.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_SET_NAV_BAR_INVISIBLE)
    @NotNull
    public BridgeResult hideNavBar(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6809);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        hideNavBarOn(jsCallback.getActivity());
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * applyEditor passes the "url" value from params to BrowserView.openEditor. A missing key
     * arrives as "", because optString falls back to an empty string.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_SHOW_EDITOR)
    @NotNull
    public BridgeResult showEditor(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6810);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        applyEditor(jsCallback.getActivity(), params);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * applyTitleBarEnabled reads "enable" with a default of true. So {} or {"enable":true} turns
     * the title bar on, and {"enable":false} turns it off.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_ENABLE_TITLE_BAR)
    @NotNull
    public BridgeResult enableTitleBar(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6811);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        applyTitleBarEnabled(jsCallback.getActivity(), params);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * Same as enableTitleBar but for the nav bar: a missing "enable" means enabled.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_ENABLE_NAV_BAR)
    @NotNull
    public BridgeResult enableNavBar(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6812);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        applyNavBarEnabled(jsCallback.getActivity(), params);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * Forwards the "orientation" string from params unchanged, or "" when it is absent. Which
     * values take effect is up to BrowserView.setOrientation.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_SET_ORIENTATION)
    @NotNull
    public BridgeResult setOrientation(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6813);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        applyOrientation(jsCallback.getActivity(), params);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * Hands the "url" value from params to BrowserView.openInOutBrowser, or "" when the key is
     * missing.
     */
    @BridgeMethod(access = "protected", mode = "SYNC", value = BridgeApiNames.WebViewApi.VIEW_OPEN_BY_OUT_BROWSER)
    @NotNull
    public BridgeResult openUrlByOutBrowser(@BridgeCallback JsCallback jsCallback, @BridgeParam("__all_params__") JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, params}, this, changeQuickRedirect, false, 6814);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        openInOutBrowser(jsCallback.getActivity(), params);
        JSONObject data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResult.INSTANCE.success(data, BridgeConstants.SUCCESS);
    }

    /**
     * Unlike the others it binds four named parameters, title, url, page_name and enter_from,
     * rather than the whole object. Its result follows openNewWebViewOn: openSuccess when that
     * returns true, otherwise openFailed.
     */
    @BridgeMethod(access = "public", mode = "SYNC", value = "openByNew")
    @NotNull
    public BridgeResult openByNewWebView(@BridgeCallback JsCallback jsCallback, @BridgeParam("title") String title, @BridgeParam("url") String url, @BridgeParam("page_name") String pageName, @BridgeParam("enter_from") String enterFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsCallback, title, url, pageName, enterFrom}, this, changeQuickRedirect, false, 6815);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        if (!WebUrlResolver.instance.isEnabled(jsCallback)) {
            return BridgeResult.INSTANCE.noPrivilege();
        }
        if (openNewWebViewOn(url, title, pageName, enterFrom, jsCallback.getActivity())) {
            return BridgeResult.INSTANCE.openSuccess();
        }
        return BridgeResult.INSTANCE.openFailed();
    }

    /**
     * Returns false for a null or already-finishing activity, which close reports as an error.
     * Otherwise it prefers the view's closePage, ignoring that call's boolean, and finishes the
     * activity directly only when the view has been collected. Both of those paths report true.
     */
    private boolean closeActivity(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6820);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (activity == null) {
            return false;
        }
        BrowserView browserView = this.viewRef.get();
        if (!activity.isFinishing()) {
            if (browserView != null) {
                browserView.closePage();
                return true;
            }
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Any exception inside is rethrown wrapped in a RuntimeException, which open catches. An early
     * return for a non-Activity context or a finishing activity is not a failure, so open still
     * answers success.
     */
    private void openPage(JSONObject params, Context context) {
        if (PatchProxy.proxy(new Object[]{params, context}, this, changeQuickRedirect, false, 6821).isSupported) {
            return;
        }
        try {
            // instanceof also rejects a null context, since null instanceof Activity is false. The
            // same test guards every helper below.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                return;
            }
            BrowserView browserView = this.viewRef.get();
            if (activity.isFinishing()) {
                return;
            }
            browserView.openPage(params.optString("url"), params.optString("title"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same guard as openPage but without the exception wrapping: a non-Activity context or a
     * finishing activity makes this a silent no-op.
     */
    private void showNavBarOn(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6822).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.showNavBar();
    }

    private void hideNavBarOn(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6823).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.hideNavBar();
    }

    /**
     * Passes the "url" value from params to openEditor, behind the same activity guard.
     */
    private void applyEditor(Context context, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6824).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.openEditor(params.optString("url"));
    }

    /**
     * The only helper that logs why it gave up and returns false, which openByNewWebView turns
     * into openFailed. Otherwise the boolean from BrowserView.openNewWebView decides the answer.
     */
    private boolean openNewWebViewOn(String url, String title, String pageName, String enterFrom, Context context) {
        Activity activity;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, title, pageName, enterFrom, context}, this, changeQuickRedirect, false, 6825);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) {
            Timber.e("the activity is null");
            return false;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            Timber.e("the activity is finished");
            return false;
        }
        return browserView.openNewWebView(url, title, pageName, enterFrom);
    }

    /**
     * Example: params {"enable":false} calls setTitleBarEnabled(false), while params {} calls
     * setTitleBarEnabled(true).
     */
    private void applyTitleBarEnabled(Context context, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6818).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.setTitleBarEnabled(params.optBoolean("enable", true));
    }

    /**
     * Same default of true as applyTitleBarEnabled, applied to the nav bar.
     */
    private void applyNavBarEnabled(Context context, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6819).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.setNavBarEnabled(params.optBoolean("enable", true));
    }

    /**
     * The explicit "" fallback is the same value optString gives for a missing key anyway.
     */
    private void applyOrientation(Context context, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6816).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.setOrientation(params.optString("orientation", ""));
    }

    /**
     * Passes the "url" value from params, or "" when it is absent, to
     * BrowserView.openInOutBrowser.
     */
    private void openInOutBrowser(Context context, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6817).isSupported) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        BrowserView browserView = this.viewRef.get();
        if (activity.isFinishing()) {
            return;
        }
        browserView.openInOutBrowser(params.optString("url"));
    }
}
