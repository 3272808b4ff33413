/*
 * Groups the download library's fixed values: time spans in milliseconds, keys for extras and JSON
 * fields, shared-preference file names, event labels, status and message codes, plus two
 * source-retained annotation types. Every field is static final and set from a constant
 * expression, so classes that use a value get their own copy of it when they are compiled.
 * Changing a value therefore means rebuilding the classes that use it. No state is held and no
 * call order applies.
 */
package com.ss.android.downloadlib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载相关的常量合集
 */
public class DownloadConstants {

    public static final int MIN_CHUNK_COUNT = 1;
    public static final int EVENT_SOURCE_USER = 1;
    public static final int EVENT_SOURCE_SDK_INSIDE = 2;
    public static final int SHOW_CLEAN_SPACE_DIALOG_SUCCESS = 1;
    public static final int SHOW_CLEAN_SPACE_DIALOG_FAILURE_WITH_NO_SCAN_RESULT = 2;
    public static final int SHOW_CLEAN_SPACE_DIALOG_FAILURE_WITH_UNSUPPORT_STATUS = 3;
    public static final int SHOW_CLEAN_SPACE_DIALOG_FAILURE_WITH_SWITCH_OFF = 4;
    /**
     * Durations multiply out to milliseconds, and the L on the last factor makes the product a
     * long; for example, 10 * 60 * 1000L = 600,000 ms, which is ten minutes.
     */
    public static final long DOWNLOAD_OPTIMIZATION_SPACE_INTERNAL = 10 * 60 * 1000L;
    /**
     * Both this and the next constant come to 120,000 ms, which is two minutes.
     */
    public static final long MAX_IDLE_HANDLE_LIVE_TIME = 2 * 60 * 1000L;
    public static final long CLEAR_HANDLER_POOL_INTERVAL = 2 * 60 * 1000L;
    public static final long DEFAULT_INSTALL_INTERVAL = 5 * 60 * 1000L;
    public static final long DEFAULT_NEXT_INSTALL_MIN_INTERVAL = 10 * 1000L;
    /**
     * 60 * 60 * 1000L = 3,600,000 ms, the same one-hour value that HOUR holds below.
     */
    public static final long OPEN_APP_DIALOG_EXPIRED_TIME = 60 * 60 * 1000L;

    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_OPEN_URL = "open_url";
    public static final String KEY_NOTIFICATION_JUMP_URL = "notification_jump_url";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_LOG_EXTRA = "log_extra";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_EXTRA_VALUE = "ext_value";
    public static final String KEY_POSITION = "position";
    public static final String KEY_BUSINESS_TYPE = "business_type";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_BACK_USE_SOFTREF_LISTENER = "back_use_softref_listener";
    public static final String KEY_IS_ENABLE_BACKDIALOG = "is_enable_backdialog";
    public static final String KEY_ENABLE_SHOW_MINIAPP_DIALOG
            = "enable_miniapp_dialog";
    public static final String KEY_EXTRA_JSON = "extra_json";
    public static final String KEY_TOAST = "show_toast";

    public static final String ERROR_MSG_NO_SPACE_LEFT = "ENOSPC (No space left on device)";
    public static final String ERROR_MSG_NO_AVAILABLE_SPACE = "availableSpace <= 0";
    public static final String SP_NAME_UNINSTALLED_APP = "sp_ad_install_back_dialog";
    public static final String SP_NAME_INSTALLED_APP = "sp_name_installed_app";
    public static final String SP_NAME_MISC_CONFIG = "misc_config";
    public static final String SP_NAME = "sp_webview_ad_download_info";
    public static final String SP_CACHE_NAME = "sp_download_finish_cache";
    public static final String SP_DELAY_OPERATION_INFO = "sp_delay_operation_info";
    public static final String KEY_QUICK_APP_CHECK_INTERNAL = "quick_app_check_internal";
    public static final String KEY_QUICK_APP_ENABLE_SWITCH = "quick_app_enable_switch";
    /**
     * 7 * 24 * 60 * 60 * 1000L = 604,800,000 ms, which is seven days;
     * DOWNLOAD_FILE_EXPIRE_INTERVAL below reaches the same number as 168 * HOUR.
     */
    public static final long DOWNLOAD_COMPLETE_FILE_EXPIRE_INTERVAL = 7 * 24 * 60 * 60 * 1000L;
    public static final long HOUR = 60 * 60 * 1000L;
    public static final long DOWNLOAD_FILE_EXPIRE_INTERVAL = 7 * 24 * HOUR;

    public static final String USER_AGENT = "User-Agent";
    public static final String SCHEME_MARKET = "market";

    public static final int STATUS_START_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOAD_FINISH = 2;
    public static final int MSG_START_INSTALL = 200;
    public static final int MSG_STATUS_CHECK_INSTALL_BACKGROUD = 1;
    public static final int BUTTON_CLICK_NORMAL_TYPE = 0;
    public static final int BUTTON_CLICK_OPEN_WEBVIEW_TYPE = 1;
    /**
     * The standard MIME type for Android package archives.
     */
    public static final String MIME_APK = "application/vnd.android.package-archive";
    public static final String DOWNLOAD_FINISH_REASON_CLEAN_APP_CACHE = "1";
    public static final String DOWNLOAD_FINISH_REASON_CLEAN_DIALOG = "2";
    public static final String SP_CLEAN = "sp_ttdownloader_clean";
    public static final String SP_MD5 = "sp_ttdownloader_md5";
    public static final String SP_AD_DOWNLOAD_EVENT = "sp_ad_download_event";
    public static final String LOG_EVENT_TAG = "TTDownloaderEvent";
    public static final String EVENT_SCENE = "scene";
    public static final String EVENT_LABEL_OPTIMIZATION_CLEAN = "cleanup";
    /**
     * Holds the same string as KEY_EXTRA_VALUE, so the two constants name one key and can't be
     * told apart at run time.
     */
    public static final String EVENT_EXT_VALUE = "ext_value";
    public static final String EVENT_LABEL_DELAY_INSTALL = "delay_install";

    /**
     * SOURCE retention means the annotation is dropped at compile time, so it can't be read by
     * reflection at run time; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DOWNLOAD_STATUS {
    }

    /**
     * Fields inside an annotation type are implicitly public static final, so these codes are read
     * as Message.FROM_DOWNLOADER and so on, and the annotation itself is dropped at compile time
     * like the one above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Message {
        int FROM_DOWNLOADER = 3;
        int QUICK_APP_BUTTON_CLICK = 4;
        int QUICK_APP_ITEM_CLICK = 5;
        int QUICK_APP_VIDEO_ITEM_CLICK = 7;
    }
}
