/*
 * Holds the shared constants of the monitoring code: type names that serve as log services or
 * log_type values, JSON key names, size and count limits, and time intervals. Only constants are
 * declared, so nothing here holds state or needs a call order. MonitorLog reads TYPE_COUNT,
 * TYPE_TIMER, TYPE_DEBUG_REAL, KEY_LOG_TYPE, KEY_VALUE and DEFAULT_EXPIRE_SECONDS from it.
 */
package com.ralrino;

public class MonitorConstants {

    /**
     * MonitorLog uses this as the service name when it enqueues timer statistics, both the
     * aggregated ones from flushExpired and the direct ones from sendTimerDirectly, so changing it
     * changes how stored timer logs are labelled.
     */
    public static final String TYPE_TIMER = "timer";

    public static final String TYPE_DATA = "data";

    public static final String KEY_SESSION_ID = "session_id";

    public static final String KEY_TIMESTAMP = "timestamp";

    /**
     * MonitorLog.handleDebugInfo uses this twice: as the service name of the entry and as the
     * log_type value inside its JSON payload.
     */
    public static final String TYPE_DEBUG_REAL = "debug_real";

    /**
     * Seeds MonitorLog.expireSeconds. An aggregated count or timer entry is emitted once more than
     * 120 seconds have passed since it was created, which means at 121 seconds and not at 120.
     */
    public static final int DEFAULT_EXPIRE_SECONDS = 120;

    public static final int MAX_ITEMS = 100;

    public static final int MAX_RETRY_COUNT = 4;

    public static final int RETRY_DELAY_SECONDS = 15;

    public static final boolean DEFAULT_DEBUG_ENABLED = false;

    public static final boolean DEFAULT_RELEASE_ENABLED = true;

    /**
     * 5 * 60 * 1000L is 300000, the number of milliseconds in five minutes. The long literal makes
     * the final multiplication a long one, and the same pattern gives 900000, 1800000 and 600000
     * below.
     */
    public static final long INTERVAL_5_MINUTES_MILLIS = 5 * 60 * 1000L;

    public static final long INTERVAL_15_MINUTES_MILLIS = 15 * 60 * 1000L;

    public static final long INTERVAL_30_MINUTES_MILLIS = 30 * 60 * 1000L;

    public static final long INTERVAL_10_MINUTES_MILLIS = 10 * 60 * 1000L;

    public static final int MAX_BATCH_SIZE = 400;

    public static final int MAX_PAYLOAD_BYTES = 40000;

    public static final String TYPE_DEFAULT = "default";

    public static final String TYPE_MONITOR = "monitor";

    public static final String TYPE_DISK = "disk";

    public static final String TYPE_MEMORY = "memory";

    public static final String TYPE_CPU = "cpu";

    public static final String TYPE_FPS = "fps";

    public static final String TYPE_TRAFFIC = "traffic";

    public static final String TYPE_BATTERY = "battery";

    public static final String TYPE_SMART_TRAFFIC = "smart_traffic";

    public static final String TYPE_START = "start";

    public static final String TYPE_PAGE_LOAD = "page_load";

    /**
     * This is the service name for count statistics in MonitorLog. It is also the type string that
     * packEntry compares against to decide that it should read its CountStat argument.
     */
    public static final String TYPE_COUNT = "count";

    public static final String KEY_SID = "sid";

    public static final String KEY_HIT_RULES = "hit_rules";

    public static final String KEY_PROCESS_NAME = "process_name";

    public static final String KEY_IS_MAIN_PROCESS = "is_main_process";

    public static final String KEY_START_TIME = "start_time";

    public static final String KEY_END_TIME = "end_time";

    public static final String KEY_CATEGORY = "category";

    public static final String KEY_METRIC = "metric";

    public static final String KEY_TIMING_TOTAL_SEND_BYTES = "timing_totalSendBytes";

    public static final String KEY_TIMING_TOTAL_RECEIVED_BYTES = "timing_totalReceivedBytes";

    public static final int MSG_INIT = 1;

    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;

    public static final int CODE_6 = 6;

    public static final int CODE_7 = 7;

    public static final int CODE_8 = 8;

    public static final int CODE_9 = 9;

    public static final int CODE_10 = 10;

    public static final int CODE_11 = 11;

    public static final int CODE_12 = 12;

    public static final int CODE_13 = 13;

    public static final int CODE_14 = 14;

    public static final int CODE_15 = 15;

    public static final int CODE_16 = 16;

    public static final String TYPE_IMAGE_MONITOR = "image_monitor";

    public static final String TYPE_API_ALL = "api_all";

    public static final String TYPE_API_ERROR = "api_error";

    public static final String TYPE_DEBUG_LOG = "debug_log";

    public static final String TYPE_COMMON_LOG = "common_log";

    public static final String TYPE_SERVICE_MONITOR = "service_monitor";

    public static final String TYPE_PERFORMANCE_MONITOR = "performance_monitor";

    public static final String TYPE_UI_ACTION = "ui_action";

    public static final String TYPE_TRAFFIC_WARN = "traffic_warn";

    public static final String TYPE_BLOCK_MONITOR = "block_monitor";

    /**
     * 40 * 1000L is 40000 milliseconds.
     */
    public static final long INTERVAL_40_SECONDS_MILLIS = 40 * 1000L;

    /**
     * JSON key under which handleDebugInfo stores the log type of a debug entry.
     */
    public static final String KEY_LOG_TYPE = "log_type";

    public static final String KEY_EXTRA_STATUS = "extra_status";

    public static final String KEY_EXTRA_VALUES = "extra_values";

    public static final String KEY_SERVICE = "service";

    public static final String KEY_STATUS = "status";

    public static final String KEY_SCENE = "scene";

    public static final String KEY_IS_FIRST = "is_first";

    public static final String KEY_IS_MAIN = "is_main";

    public static final String KEY_START_MODE = "start_mode";

    public static final String KEY_FROM = "from";

    public static final String PLUGIN_NAME = "monitor-plugin";

    public static final int CODE_17 = 17;

    /**
     * JSON key for the numeric payload: the sum for aggregated counts, the average for aggregated
     * timers, and the raw value for direct sends and debug entries.
     */
    public static final String KEY_VALUE = "value";

    public static final String KEY_SEND = "send";

    public static final String KEY_FRONT = "front";

    public static final String KEY_NETWORK_TYPE = "network_type";
}
