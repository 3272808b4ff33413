/*
 * Source-retained annotation whose int constants label monitor events: execution-path errors and
 * records, download start failures, and MIUI silent-install outcomes.
 */
package com.ss.android.downloadlib.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MonitorErrorCode {
    // 执行流程异常
    int EXEC_PATH_ERROR = 1;
    // 开始下载失败
    int START_DOWNLOAD_FAILED = 2;
    // 记录执行流程
    int EXEC_PATH_RECORD = 3;
    // miui静默安装成功
    int MIUI_SILENT_INSTALL_SUCCEED = 4;
    // miui静默安装失败
    int MIUI_SILENT_INSTALL_FAILED = 5;
}
