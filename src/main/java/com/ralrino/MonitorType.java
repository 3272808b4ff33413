/*
 * Defines String constants for the event, performance-metric and UI type names passed to
 * monitoring calls; CpuMonitor reports under cpu. SOURCE retention means the annotation itself is
 * discarded at compile time.
 */
package com.ralrino;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MonitorType {
    //====================================事件类型=================

    String apiError = "api_error";

    String apiAll = "api_all";

    String timer = "timer";

    String count = "count";

    String debugReal = "debug_real";

    //================================性能指标类型==================

    String disk = "disk";

    String memory = "memory";

    String cpu = "cpu";

    String fps = "fps";

    String traffic = "traffic";

    String pageLoad = "page_load";

    String imageMonitor = "image_monitor";

    String commonLog = "common_log";

    String serviceMonitor = "service_monitor";

    String performanceMonitor = "performance_monitor";

    //===============================UI事件===============

    String uiAction = "ui_action";

    String start = "start";

}
