/*
 * Groups string constants whose values are the MONITORLIB_ prefix followed by the constant's own
 * name, so each name and its value stay in step.
 */
package com.ralrino;

public interface MonitorKeys {
    public static final String CONTENTPROVIDER = "MONITORLIB_CONTENTPROVIDER";
    public static final String DB = "MONITORLIB_DB";
    public static final String LOG = "MONITORLIB_LOG";
    public static final String LOG_REPORT_MANAGER = "MONITORLIB_LOG_REPORT_MANAGER";
    public static final String LOG_TASK_MANAGER = "MONITORLIB_LOG_TASK_MANAGER";
    public static final String SP_CALL = "MONITORLIB_SP_CALL";
    public static final String STOP_BASE_LIB_LOG = "MONITORLIB_STOP_BASE_LIB_LOG";
}
