/*
 * Declares the string names under which download settings are stored, and extends the base
 * DownloadSettingKeys interface from the socialbase downloader package so that one type exposes
 * both these keys and the inherited ones. Every member is an implicitly public static final
 * String, so callers read them as constants and nothing here is instantiated or called. Because
 * the values are compile-time constants, classes that reference them hold copies of the strings
 * and must be recompiled when a value changes. A stored setting is identified by the string, not
 * by the constant name.
 */
package com.ss.android.downloadlib.constants;

/**
 * The parent is named by its full package path because it shares this interface's simple name. A
 * field declared here with the same name as an inherited one would hide the parent's value for
 * code that uses this interface.
 */
public interface DownloadSettingKeys extends com.ss.android.socialbase.downloader.setting.DownloadSettingKeys {

    String KEY_NETWORK_QUALITY_OPERATION = "network_quality_operation";

    String KEY_NETWORK_QUALITY_OPERAND = "network_quality_operand";

    String KEY_DISABLE_TASK_SETTINGS = "disable_task_settings";

    String KEY_DISABLE_TASK_KEYS = "disable_task_keys";

    String KEY_NEXT_INSTALL_MIN_INTERVAL = "next_install_min_interval";

    String KEY_START_INSTALL_INTERVAL = "start_install_interval";

    String KEY_IS_ENABLE_START_INSTALL_AGAIN = "is_enable_start_install_again";

    String KEY_MIN_INSTALL_SIZE = "min_install_size";

    String KEY_NEED_RETRY_DELAY = "need_retry_delay";

    String KEY_RETRY_DELAY_TIME_ARRAY = "retry_delay_time_array";

    String KEY_RETRY_COUNT = "retry_count";

    String KEY_BACK_UP_URL_RETRY_COUNT = "backup_url_retry_count";

    String KEY_NEED_HTTPS_TO_HTTP_RETRY = "need_https_to_http_retry";

    String KEY_NEED_BACKUP = "need_backup";

    String KEY_CHECK_HIJACK = "check_hijack";

    String KEY_OPEN_URL_MODE = "open_url_mode";

    /**
     * The single config key is separate from the four numbered chunk keys that follow, and each
     * numbered key is its own setting name.
     */
    String KEY_DOWNLOAD_CHUNK_CONFIG = "download_chunk_config";

    String KEY_DOWNLOAD_CHUNK_1 = "download_chunk_1";

    String KEY_DOWNLOAD_CHUNK_2 = "download_chunk_2";

    String KEY_DOWNLOAD_CHUNK_3 = "download_chunk_3";

    String KEY_DOWNLOAD_CHUNK_4 = "download_chunk_4";

    String KEY_DISABLE_INSTALL_APP_DIALOG = "disable_install_app_dialog";

    String KEY_DISABLE_OPEN_APP_DIALOG = "disable_open_app_dialog";

    String KEY_DISABLE_MARKET = "disable_market";

    /**
     * Stored values are found by this exact string, whose spelling differs from the constant name,
     * so changing the string to match the name would stop reading settings saved under the current
     * key.
     */
    String KEY_FORBID_INVALIDATE_FILE_INSTALL = "forbid_invalidte_download_file_install";

    String KEY_DOWNLOAD_FILE_EXPIRE_HOURS = "download_file_expire_hours";

    String KEY_DOWNLOAD_COMPLETE_FILE_EXPIRE_HOURS = "download_complete_file_expire_hours";

    String DEFAULT_SAVE_DIR_NAME = "default_save_dir_name";

    String KEY_DOWNLOAD_START_TOAST_TEXT = "download_start_toast_text";

    String KEY_HUAWEI_ARG1 = "hook_huawei_arg1";

    String KEY_HUAWEI_ARG2 = "hook_huawei_arg2";

    String KEY_OPPO_ARG1 = "hook_oppo_arg1";

    String KEY_OPPO_ARG2 = "hook_oppo_arg2";

    String KEY_OPPO_ARG3 = "hook_oppo_arg3";

    String KEY_OPPO_ARG4 = "hook_oppo_arg4";

    String KEY_VIVO_ARG = "hook_vivo_arg";

    String KEY_REPORT_FILE_MANAGER_PKG_NAME = "report_file_manager_pkg_name";

    String KEY_REPORT_INSTALLER_PKG_NAME = "report_installer_pkg_name";

    String KEY_REPORT_UNKNOWN_SOURCE = "report_unknown_source";

    String KEY_HOOK = "hook";

    String KEY_ANTI_HIJACK_REPORT_CONFIG = "anti_hijack_report_config";

    String KEY_CLEAN_SPACE_ENABLE = "clean_space_enable";

    String KEY_CLEAR_SPACE_USE_DISK_HANDLER = "clear_space_use_disk_handler";

    String KEY_CLEAR_SPACE_MIN_TIME_INTERVAL = "clear_space_min_time_interval";

    String KEY_EXEC_CLEAR_SPACE_SWITCH = "exec_clear_space_switch";

    String KEY_CLEAR_SPACE_SLEEP_TIME = "clear_space_sleep_time";

    String KEY_REPORT_DOWNLOAD_UNCOMPLETED_EVENT = "report_download_uncompleted_event";

    String KEY_REPORT_DOWNLOAD_INFO_MIN_AVAILABLE_SIZE
            = "report_download_info_min_available_size";

    String KEY_DELETE_FILE_AFTER_INSTALL = "delete_file_after_install";

    String KEY_EXCEPTION_MSG_LENGTH = "exception_msg_length";

    String KEY_DOWNLOAD_EVENT_OPT = "download_event_opt";

    String KEY_DOWNLOAD_COMPLETED_EVENT_TAG = "download_completed_event_tag";

    String KEY_NEED_REUSE_CONNECTION = "need_reuse_connection";

    String KEY_NEED_CHUNK_DOWNGRADE_RETRY = "need_chunk_downgrade_retry";

    String KEY_NEED_INDEPENDENT_PROCESS = "need_independent_process";

    String KEY_IS_OPEN_EXP = "is_open_exp";

    String KEY_CHECK_SILENT_INSTALL_INTERVAL = "check_silent_install_interval";

    String CHECK_EVENT_WHEN_APP_SWITCH = "check_event_when_app_switch";

    /**
     * The key string leaves out the word dialog that the constant name contains, so searches for
     * the stored key must use the string value.
     */
    String KEY_SHOW_UNKNOWN_SOURCE_DIALOG_ON_STARTUP =
            "show_unknown_source_on_startup";

    String KEY_NEED_REUSE_RUNNABLE = "need_reuse_runnable";
}
