/*
 * Hosts a web page in a fragment, with a title bar, a bottom bar of back, forward, refresh and
 * close buttons, and a status-bar spacer, all looked up by name through DynamicR. onViewCreated
 * wires the chrome and page clients back to this fragment, builds the WebView, hands it to
 * AgentWeb with the start URL, and then runs onPageStarted on that URL so its query flags can hide
 * bars or set the orientation. Pages can call the same bar, orientation and navigation methods
 * through the listener and view interfaces, and JsBridge events tell the page about its own
 * visibility and the bottom bar's visibility. Bridge handlers are registered on every resume and
 * unregistered when the view is torn down. Landscape collapses the title bar and goes fullscreen,
 * while portrait restores the measured title height.
 */
package com.ralrino

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ugame.framework.module.r.DynamicR
import com.bytedance.ugame.framework.module.spi.ServiceManager
import com.bytedance.ugame.module.webview.BottomNavigationViewBehavior
import com.bytedance.ugame.module.webview.ByteWebActivity
import com.bytedance.ugame.module.webview.GChromeClient
import com.bytedance.ugame.module.webview.WebViewService
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView

import org.json.JSONObject

import timber.log.Timber

class WebViewFragment : Fragment(), View.OnClickListener, WebViewListener, WebPageListener, BrowserView {

    /**
     * Values accepted by setOrientation; any other non-empty value selects the sensor orientation.
     */
    private val orientationLandscape = "landscape"
    private val orientationPortrait = "portrait"
    /**
     * Values of the hide_title_bar and hide_nav_bar query parameters: "1" hides the bar, "0" shows
     * it, and anything else leaves it unchanged.
     */
    private val flagTrue = "1"
    private val flagFalse = "0"
    private val refererHeader = "Referer"
    /**
     * Orientation recorded at the last configuration change; -1 matches no orientation constant,
     * so the first change always counts as a switch.
     */
    private var lastOrientation = -1

    /**
     * Assigned in onViewCreated; onActivityResult reads it, so a result arriving before view
     * creation would throw UninitializedPropertyAccessException.
     */
    private lateinit var chromeClient: GChromeClient
    private var mAgentWeb: AgentWeb? = null

    private var backButton: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var forwardButton: ImageView? = null

    /**
     * Visibility the page asked for; the keyboard and configuration handlers restore a bar only
     * while its flag is true.
     */
    private var titleBarVisible = true
    private var navBarVisible = true

    /**
     * Natural height of the title bar, measured once in onViewCreated and used whenever the bar is
     * shown again; 0 if the bar view is missing.
     */
    private var titleBarHeight = 0

    /**
     * Created on first resume, reused on later resumes, and unregistered from the WebView in
     * onDestroyView.
     */
    private var bridgeHandler: PageLifecycleListener? = null
    private var titleHandler: BaseTitleBridge? = null
    private var navHandler: WebViewBridge? = null

    private var keyboardHelper: KeyboardHelper? = null
    private var webView: WebView? = null
    private var refererUrl: String? = null

    /*
     * notify page state,make back/forward button enabled or disabled.
     */
    private val pageClient = object : PageStartWebViewClient() {
        // After each load, the WebView's history decides whether back and forward are clickable;
        // both are disabled when the view is null.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            backButton?.let {
                it.isEnabled = view?.canGoBack() ?: false
            }
            forwardButton?.let {
                it.isEnabled = view?.canGoForward() ?: false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(DynamicR.getResId("gsdk_webview_byte_fragment", "layout"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both clients report back to this fragment, and initAgentWeb needs them, so they are
        // wired before it runs.
        chromeClient = GChromeClient()
        chromeClient.setChooseFilePresenter(FileChooser(activity))
        chromeClient.setChromeListener(this)
        pageClient.setPageStartListener(this)

        backButton = view.findViewById(DynamicR.getResId("btn_back", "id"))
        secondBackButton = view.findViewById(DynamicR.getResId("btn_second_back", "id"))

        //判断第二个返回按钮是否显示
        if (arguments?.getBoolean(WebViewService.showSecondBackKey) == true){
            secondBackButton?.visibility = View.VISIBLE
        }

        // Read here because initAgentWeb uses it as the Referer header for the first load.
        refererUrl = arguments?.getString(WebViewService.refererKey)
        forwardButton = view.findViewById(DynamicR.getResId("btn_forward", "id"))

        //title
        val title = arguments?.getString(WebViewService.titleKey)
        view.findViewById<TextView>(DynamicR.getResId("tv_title", "id"))
                ?.text = title

        view.findViewById<ImageView>(DynamicR.getResId("btn_back", "id"))
                ?.setOnClickListener(this)
        view.findViewById<ImageView>(DynamicR.getResId("btn_second_back", "id"))
                ?.setOnClickListener(this)
        // Back and forward start disabled; pageClient enables them once a page finishes.
        view.findViewById<ImageView>(DynamicR.getResId("btn_back", "id"))?.isEnabled = false
        view.findViewById<ImageView>(DynamicR.getResId("btn_forward", "id"))
                ?.setOnClickListener(this)
        view.findViewById<ImageView>(DynamicR.getResId("btn_forward", "id"))?.isEnabled = false
        view.findViewById<ImageView>(DynamicR.getResId("btn_refresh", "id"))
                ?.setOnClickListener(this)
        view.findViewById<TextView>(DynamicR.getResId("btn_close", "id"))?.setOnClickListener(this)

        // Initialised with the activity before updateStatusBarHeight reads the status bar height
        // from it.
        ScreenUtil.init(activity)

        updateStatusBarHeight()

        // setCompoundDrawables uses the drawable's own bounds, so the rollback icon gets explicit
        // square bounds of iconSize before it is placed left of the close label.
        val drawable = resources.getDrawable(DynamicR.getResId("gsdk_icon_web_rollback", "drawable"))
        val padding = resources.getDimensionPixelSize(DynamicR.getResId("gsdk_webview_icon_padding", "dimen"))
        val iconSize = resources.getDimensionPixelSize(DynamicR.getResId("gsdk_webview_icon_size", "dimen"))
        drawable.setBounds(0, 0, iconSize, iconSize)
        view.findViewById<TextView>(DynamicR.getResId("btn_close", "id"))
            ?.setCompoundDrawables(drawable, null, null, null)
        // 设置间隔
        view.findViewById<TextView>(DynamicR.getResId("btn_close", "id"))
            ?.compoundDrawablePadding = padding

        //webview
        webView = NestedScrollAgentWebView(activity)
        WebViewConfigurator.setup(webView!!)
        initAgentWeb(view)

        initKeyboardHelper()

        // UNSPECIFIED specs give the bar's natural height before layout, and the measurement must
        // happen before landscape sets the height to 0 below.
        view.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))
                ?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        titleBarHeight = view.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.measuredHeight ?: 0

        val configuration = resources.configuration
        // Matches what onConfigurationChanged does later, so a fragment created in landscape
        // starts collapsed and fullscreen.
        if (configuration != null && Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            view.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.run {
                val layoutParams = layoutParams
                layoutParams?.height = 0
                setLayoutParams(layoutParams)
            }
            enableFullscreen()
        }

        val bottom = view.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id"))
        // Both casts throw ClassCastException unless the bottom bar carries CoordinatorLayout
        // params with a BottomNavigationViewBehavior.
        val layoutParams = bottom.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as BottomNavigationViewBehavior
        behavior.setScrollListener(object : BottomNavigationViewBehavior.ScrollListener {
            override fun onScrolled(child: View, target: View?) {
                // Fully slid out reports hidden and fully back reports visible, while partial
                // positions send nothing; for example, height 120 and translationY 120 sends
                // visible false. target must be the WebView or the cast throws.
                if (child.translationY >= child.height) {
                    notifyNavBarVisible(false, target as WebView)
                } else if (child.translationY <= 0) {
                    notifyNavBarVisible(true, target as WebView)
                }
            }
        })

        initWebEditor()
        // Uses the raw argument URL, not the one with common params added in initAgentWeb, so the
        // start page's query flags apply on first load.
        onPageStarted(webView!!, arguments?.getString(WebViewService.urlKey))
    }

    /**
     * Sizes the status_bar_stub spacer to the status bar height; it needs the view to exist and
     * the stub's params to be RelativeLayout params.
     */
    private fun updateStatusBarHeight() {
        //状态栏
        val params = view!!.findViewById<View>(DynamicR.getResId("status_bar_stub", "id"))
                .layoutParams as RelativeLayout.LayoutParams
        params.height = ScreenUtil.getStatusBarHeight(activity).toInt()
        view!!.findViewById<View>(DynamicR.getResId("status_bar_stub", "id"))
                .setLayoutParams(params)
    }

    /**
     * A URL that fails to parse becomes Uri.EMPTY, so only the string prefix checks below can
     * reject it.
     */
    override fun onPageStarted(view: WebView, url: String?) {
        val uri = try {
            Uri.parse(url)
        } catch (e: Throwable) {
            e.printStackTrace()
            Uri.EMPTY
        }

        // opaque, local path and file urls are rejected: go back or close, then show a hint
        if (uri.isOpaque ||
                url?.startsWith("/data/data") == true ||
                url?.startsWith("file:") == true
        ) {
            // Goes back when history allows, or else finishes every activity in WebActivityStack;
            // the toast shows in both cases.
            if (mAgentWeb?.webCreator?.webView?.canGoBack() == true) mAgentWeb?.back() else WebActivityStack.getInstance().finishAll()
            Toast.makeText(activity,
                    getString(DynamicR.getResId("gsdk_webview_invalid_url", "string")), Toast.LENGTH_SHORT).show()
            return
        }

        // Opaque URIs returned above, which matters because getQueryParameter throws on them. For
        // example, ?hide_title_bar=1&hide_nav_bar=0&orientation=landscape hides the title, shows
        // the nav bar and requests sensor landscape.
        val titleFlag = uri.getQueryParameter("hide_title_bar")
        if (flagTrue == titleFlag) {
            setTitleBarEnabled(false)
        } else if (flagFalse == titleFlag) {
            setTitleBarEnabled(true)
        }
        val navBarFlag = uri.getQueryParameter("hide_nav_bar")
        if (flagTrue == navBarFlag) {
            setNavBarEnabled(false)
        } else if (flagFalse == navBarFlag) {
            setNavBarEnabled(true)
        }
        val orientationFlag = uri.getQueryParameter("orientation")
        // A missing orientation parameter arrives as null, which setOrientation ignores.
        setOrientation(orientationFlag)
    }

    /**
     * Loads the editor service interface by name and calls its init(Context) by reflection, so the
     * fragment still runs when that class is absent; any failure is only logged.
     */
    private fun initWebEditor() {
        try {
            val editorClass =
                    Class.forName("com.bytedance.ugame.module.editor.api.IWebEditorService")
            val webEditor = ServiceManager.get().getService(editorClass)
            val method = editorClass.getDeclaredMethod("init", Context::class.java)
            method.invoke(webEditor, activity)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }
    }

    /**
     * Sends view.onNavBarVisible with {"visible": true|false}; failures are printed, not thrown.
     */
    private fun notifyNavBarVisible(visible: Boolean, webView: WebView) {
        try {
            val data = JSONObject()
            data.put("visible", visible)
            JsBridge.sendEvent("view.onNavBarVisible", data, webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While the keyboard is up, bars the page wants shown are hidden in landscape and shown in
     * portrait; when it goes down they are shown again. Bars the page hid stay untouched.
     */
    private fun initKeyboardHelper() {
        keyboardHelper = KeyboardHelper()
        keyboardHelper?.attach(activity?.window?.decorView,
                activity?.resources?.configuration?.orientation,
                object : WebLifecycleListener {
                    override fun onShow() {
                        Timber.d("keyboard up")
                        if (titleBarVisible) {
                            view?.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.run {
                                this.visibility = if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
                            }
                        }
                        if (navBarVisible) {
                            view?.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id"))?.run {
                                this.visibility = if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
                            }
                        }
                    }

                    override fun onHide() {
                        Timber.d("keyboard down")
                        if (titleBarVisible) {
                            view?.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.run {
                                this.visibility = View.VISIBLE
                            }
                        }
                        if (navBarVisible) {
                            view?.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id"))?.run {
                                this.visibility = View.VISIBLE
                            }
                        }
                    }
                })
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with attach in initKeyboardHelper.
        keyboardHelper?.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Recomputes keyboard height for the new orientation before the bars are resized.
        keyboardHelper?.updateKeyboardHeight(newConfig?.orientation)

        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view?.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.run {
                val layoutParams = layoutParams
                layoutParams?.height = 0
                setLayoutParams(layoutParams)
            }
            enableFullscreen()
        } else {
            disableFullscreen()
            // Restores titleBarHeight only if the page has not hidden the title bar.
            if (titleBarVisible) {
                view?.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.run {
                    val layoutParams = layoutParams
                    layoutParams?.height = titleBarHeight
                    setLayoutParams(layoutParams)
                }
            }
        }

        // reset translationY when layout switch between portrait and landscape
        if (navBarVisible && (newConfig == null || newConfig.orientation != this.lastOrientation)) {
            // Re-expands the app bar without animation and clears the bottom bar's offset and
            // behavior state, so a half-scrolled position doesn't carry over into the new layout.
            view!!.findViewById<AppBarLayout>(DynamicR.getResId("web_title_container", "id"))
                    .setExpanded(true, false)
            view!!.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id")).run {
                this.translationY = 0f
                val layoutParams = this.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as BottomNavigationViewBehavior
                behavior.reset()
            }
        }
        // Stored for the comparison above on the next change; a null config keeps the old value.
        newConfig?.let {
            lastOrientation = newConfig.orientation
        }
    }

    /**
     * Adds FLAG_FULLSCREEN and ScreenUtil's fullscreen settings, and on API 28+ lets content
     * extend into the short-edge display cutout; it does nothing while detached.
     */
    private fun enableFullscreen() {
        if (null != activity) {
            val lp = requireActivity().window.attributes
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            requireActivity().window.setAttributes(lp)
            ScreenUtil.applyFullscreen(requireActivity().window)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val cutoutLp = requireActivity().window.attributes
                cutoutLp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                requireActivity().window.setAttributes(cutoutLp)
            }
        }
    }

    /**
     * Clears only FLAG_FULLSCREEN.
     */
    private fun disableFullscreen() {
        val window = activity?.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * AgentWeb resumes first, handlers are registered next, and then the page is told it is
     * visible, so the event reaches a bound page.
     */
    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
        bindWebHandlers()

        dispatchPageVisibility(true)
    }

    /**
     * Pauses the WebView, tells the page it is invisible and hides any open keyboard.
     */
    override fun onPause() {
        webView?.let {
            it.onPause()
        }
        super.onPause()

        dispatchPageVisibility(false)
        hideKeyboard(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback set in bindWebHandlers, which writes into this fragment's view.
        titleHandler?.setTitleCallback(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results to the file chooser given to chromeClient in onViewCreated.
        if (null != chromeClient.chooseFilePresenter) {
            chromeClient.chooseFilePresenter.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initAgentWeb(view: View) {
        var url = arguments?.getString(WebViewService.urlKey)
        try {
            url = WhiteListManager.buildCommonParams(url, arguments, context)
            Timber.tag("gsdk_webview").d(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val webRoot = view.findViewById<CoordinatorLayout>(DynamicR.getResId("web_root", "id"))
        val layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT)
        layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        val builder = AgentWeb.with(this)
                .setAgentWebParent(
                        webRoot, 1, layoutParams
                )
                .useDefaultIndicator()
                .setWebView(webView)
                .setWebViewClient(pageClient)
                .setAgentWebWebSettings(WebSettingsProvider.getSettings())
                .setWebChromeClient(chromeClient)
                .closeWebViewClientHelper()
        // The Referer header is attached for the start URL only, and only when arguments supplied
        // one.
        refererUrl?.let { builder.additionalHttpHeader(url, refererHeader, it) }
        mAgentWeb = builder.createAgentWeb()
                .ready()
                .go(url)

        // Both run after the load has started, using the WebView AgentWeb now holds.
        enableWebDebugging()
        setMixedContentMode()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun enableWebDebugging() {
        val config = SdkCoreData.getInstance().getConfig()
        // Needs both the SDK debug flag and API 19+; before init there is no config and no debugging.
        if (config?.mIsDebug == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setMixedContentMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content, and the setting
            // exists only on API 21+.
            mAgentWeb?.webCreator?.webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Compares the clicked view by identity with views looked up again by id; back and forward do
     * nothing when history doesn't allow them.
     */
    override fun onClick(v: View) {
        when (v) {
            view?.findViewById<ImageView>(DynamicR.getResId("btn_back", "id")) -> {
                mAgentWeb?.webCreator?.webView?.let {
                    if (it.canGoBack()) {
                        mAgentWeb?.back()
                    }
                }
            }
            view?.findViewById<ImageView>(DynamicR.getResId("btn_forward", "id")) -> {
                mAgentWeb?.webCreator?.webView?.let {
                    if (it.canGoForward()) {
                        mAgentWeb?.webCreator?.webView?.goForward()
                    }
                }
            }
            view?.findViewById<ImageView>(DynamicR.getResId("btn_refresh", "id")) -> {
                mAgentWeb?.webCreator?.webView?.reload()
            }
            view?.findViewById<TextView>(DynamicR.getResId("btn_close", "id")) -> {
                // Close finishes every web activity, while the second back button finishes only
                // the current one.
                WebActivityStack.getInstance().finishAll()
            }
            view?.findViewById<ImageView>(DynamicR.getResId("btn_second_back", "id")) -> {
                activity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        // Handlers are unregistered before AgentWeb destroys the WebView.
        if (webView != null) {
            bridgeHandler?.let { WebViewConfigurator.unregister(it, webView!!) }
            titleHandler?.let { WebViewConfigurator.unregister(it, webView!!) }
            navHandler?.let { WebViewConfigurator.unregister(it, webView!!) }
        }
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Creates each handler once and registers all three on the current WebView on every resume.
     */
    private fun bindWebHandlers() {
        if (bridgeHandler == null) {
            bridgeHandler = PageLifecycleListener()
        }
        webView?.let { WebViewConfigurator.register(bridgeHandler!!, it) }

        if (titleHandler == null) {
            titleHandler = TitleHandlerImpl()
            // Titles pushed by the page replace the title given in the arguments.
            titleHandler?.setTitleCallback(object : TitleCallback {
                override fun setTitle(title: String?) {
                    view?.findViewById<TextView>(DynamicR.getResId("tv_title", "id"))
                            ?.text = title
                }
            })
        }
        webView?.let { WebViewConfigurator.register(titleHandler!!, it) }

        if (navHandler == null) {
            navHandler = WebViewBridge(this)
        }
        webView?.let { WebViewConfigurator.register(navHandler!!, it) }
    }

    /**
     * Reads isFinishing before removing the activity from the stack, then returns true unless it
     * was already finishing; it returns false when detached.
     */
    override fun closePage(): Boolean {
        return activity?.let { activity ->
            val isFinishing = activity.isFinishing
            WebActivityStack.getInstance().removeActivity(activity)
            !isFinishing
        } ?: false
    }

    /**
     * Opens a new web activity with the second back button shown, so the user can leave just that
     * page instead of closing all of them.
     */
    override fun openPage(url: String?, title: String?) {
        val intent = Intent(activity, ByteWebActivity::class.java)
        intent.putExtra(WebViewService.urlKey, url)
        intent.putExtra(WebViewService.titleKey, title)
        //设置第二个返回按钮的显示
        intent.putExtra(WebViewService.showSecondBackKey, true)
        activity?.startActivity(intent)
    }

    /**
     * Hides by visibility GONE; view!! throws if called before the view exists or after it is
     * destroyed.
     */
    override fun setNavBarEnabled(visible: Boolean) {
        navBarVisible = visible
        view!!.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id"))
                .visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hides by setting the height to 0, not by visibility, so the title bar's layout slot stays
     * and can be restored to titleBarHeight.
     */
    override fun setTitleBarEnabled(visible: Boolean) {
        titleBarVisible = visible
        view?.findViewById<RelativeLayout>(DynamicR.getResId("web_title", "id"))?.run {
            val layoutParams = layoutParams
            layoutParams?.height = if (visible) titleBarHeight else 0
            setLayoutParams(layoutParams)
        }
    }

    /**
     * "portrait" and "landscape" follow the sensor within that orientation; any other non-empty
     * value follows the sensor freely.
     */
    override fun setOrientation(orientation: String?) {
        if (orientation.isNullOrEmpty()) {
            return
        }
        activity?.requestedOrientation = if (orientation == orientationPortrait) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else if (orientation == orientationLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it.
     */
    override fun openInOutBrowser(url: String?) {
        val intent = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, intent))
    }

    override fun showNavBar() {
        view?.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id"))?.run {
            this.translationY = 0f
        }
    }

    /**
     * Slides the bar below the screen by its measured height, while showNavBar slides it back to
     * 0; unlike setNavBarEnabled, neither changes navBarVisible.
     */
    override fun hideNavBar() {
        view?.findViewById<RelativeLayout>(DynamicR.getResId("web_bottom", "id"))?.run {
            val height = measuredHeight
            this.translationY = height.toFloat()
        }
    }

    /**
     * Calls showWebEditor(String) on the editor service by reflection; any failure is only logged.
     */
    override fun openEditor(param: String?) {
        try {
            val editorClass =
                    Class.forName("com.bytedance.ugame.module.editor.api.IWebEditorService")
            val webEditor = ServiceManager.get().getService(editorClass)
            val method = editorClass.getDeclaredMethod("showWebEditor", String::class.java)
            method.invoke(webEditor, param)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        this.view?.findViewById<TextView>(DynamicR.getResId("tv_title", "id"))?.text = title
    }

    override fun onProgressChanged(newProgress: Int) {
        return
    }

    /**
     * Always refuses, leaving the request unhandled here.
     */
    override fun openNewWebView(first: String?, second: String?, third: String?, fourth: String?): Boolean {
        return false
    }

    /**
     * Sends view.onPageVisible or view.onPageInvisible with code "1"; nothing is sent without a
     * WebView, and errors are ignored.
     */
    protected fun dispatchPageVisibility(activate: Boolean) {
        if (webView != null) {
            try {
                val data = JSONObject()
                data.put("code", "1")
                JsBridge.sendEvent(
                        if (activate) "view.onPageVisible" else "view.onPageInvisible",
                        data,
                        webView!!
                )
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    // hide the soft keyboard.
    private fun hideKeyboard(activity: Activity?) {
        // Hides the keyboard only when some view has focus, using this fragment's window token.
        activity?.let {
            if (activity.currentFocus != null) {
                val inputManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                        view?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    companion object Factory {
        /**
         * The bundle becomes the arguments read in onViewCreated: URL, title, referer and the
         * second back flag.
         */
        fun newInstance(args: Bundle?): WebViewFragment {
            var fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
