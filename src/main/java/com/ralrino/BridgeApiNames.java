/*
 * Groups the method-name strings that web pages use to call native bridge methods, split by area
 * into nested interfaces of constants. These strings must match the names in @BridgeMethod
 * annotations. Some annotated methods spell the same strings as literals, among them
 * WebViewBridge.close, WebViewBridge.openByNewWebView and the PageLifecycleListener methods, so
 * editing a constant here does not rename those.
 */
package com.ralrino;

public interface BridgeApiNames {
    public static final String ALL_PARAMS_KEY = "__all_params__";

    public interface AppApi {
        public static final String GALLERY = "gallery";
        public static final String GET_APP_INFO = "getAppInfo";
        public static final String GET_EXPERIMENT_VALUE = "getExperimentValue";
        public static final String GET_UNION_COMMON_PARAMS = "getUnionCommonParams";
        public static final String REGISTER_EXPERIMENTS = "registerExperiments";
        public static final String SEND_LOG_V3 = "sendLogV3";
        public static final String SHARE = "share";
        public static final String SHOW_TOAST = "showToast";
        public static final String TRACK_HEADER = "trackHeader";
    }

    public interface DeviceApi {
        public static final String GET_STATUS_BAR_INFO = "getStatusBarInfo";
        public static final String SET_CLIPBOARD_DATA = "setClipboardData";
    }

    public interface MediaApi {
        public static final String CONFIRM_UPLOAD_PHOTO = "confirmUploadPhoto";
        public static final String PLAY_NATIVE_VIDEO = "playNativeVideo";
        public static final String PLAY_VIDEO = "playVideo";
        public static final String SAVE_IMAGE = "saveImage";
        public static final String TAKE_PHOTO = "takePhoto";
    }

    public interface ReservedApi {
    }

    /**
     * Among these, WebViewBridge binds close, open, openByNew and every view.* name except
     * view.onNavBarVisible. BaseTitleBridge binds setTitle, and PageLifecycleListener binds the
     * three onPage names.
     */
    public interface WebViewApi {
        public static final String CLOSE = "close";
        public static final String DISABLE_HISTORY = "disableHistory";
        public static final String HIDE_NAVIGATION_BAR = "hideNavigationBar";
        public static final String HIDE_STATUS_BAR = "hideStatusBar";
        public static final String OPEN = "open";
        public static final String OPEN_BY_NEW = "openByNew";
        public static final String ON_PAGE_INVISIBLE = "onPageInvisible";
        public static final String ON_PAGE_STATE_CHANGE = "onPageStateChange";
        public static final String ON_PAGE_VISIBLE = "onPageVisible";
        public static final String SET_BACK_BUTTON_STYLE = "setBackButtonStyle";
        public static final String SET_STATUS_BAR_STYLE = "setStatusBarStyle";
        public static final String SET_SWIPE_DISABLED = "setSwipeDisabled";
        public static final String SET_SWIPE_ENABLED = "setSwipeEnabled";
        public static final String SET_TITLE = "setTitle";
        public static final String VIEW_ENABLE_NAV_BAR = "view.enableNavBar";
        public static final String VIEW_ENABLE_TITLE_BAR = "view.enableTitleBar";
        public static final String VIEW_ON_NAV_BAR_VISIBLE = "view.onNavBarVisible";
        public static final String VIEW_OPEN_BY_OUT_BROWSER = "view.openByOutBrowser";
        public static final String VIEW_SET_NAV_BAR_INVISIBLE = "view.setNavBarInvisible";
        public static final String VIEW_SET_NAV_BAR_VISIBLE = "view.setNavBarVisible";
        public static final String VIEW_SET_ORIENTATION = "view.setOrientation";
        public static final String VIEW_SHOW_EDITOR = "view.showEditor";
    }
}
