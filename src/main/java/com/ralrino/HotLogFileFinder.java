/*
 * Lists the .hot files in a log directory that belong to the calling process and whose name
 * carries a time within [start, end]. The main process, whose name has no ':', matches names
 * without '-'. A sub-process matches names with '-', using its name with ':' turned into '-'. The
 * time is taken from an '_'-separated field of the name and divided by 1000 before the comparison.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotLogFileFinder implements LogFileFinder {
    @Override
    public List<String> findLogs(Context context, String logDir, long start, long end) {
        String processName = ProcessUtils.getCurProcessName(context);
        List<String> logs = new ArrayList<>();
        // An empty result, not null, is returned when the directory or process name is unknown.
        if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(processName)) {
            return logs;
        }
        boolean isMain = !processName.contains(":");
        try {
            File files = new File(logDir);
            if (files.exists() && files.listFiles() != null) {
                for (File file : files.listFiles()) {
                    String name = file.getName();
                    if (!name.endsWith(".hot")) {
                        continue;
                    }
                    // Sub-process log names use "-" in place of ":"
                    if (isMain && file.getName().contains("-")) {
                        continue;
                    }
                    if (!isMain && !file.getName().contains("-")) {
                        continue;
                    }
                    // Matching is a substring test, so a process name contained in another
                    // process's name matches that process's files too.
                    if (name.contains(isMain ? processName : processName.replace(":", "-"))) {
                        try {
                            // With four or more fields the fourth holds the time, otherwise the
                            // first; for example, "x_y_z_5000123_p.hot" yields 5000123 / 1000 =
                            // 5000. A name with no '_' has one field and is skipped.
                            String[] parts = name.split("_");
                            if (parts != null && parts.length >= 4) {
                                long time = Long.parseLong(parts[3]) / 1000;
                                if (time >= start && time <= end) {
                                    logs.add(file.getAbsolutePath());
                                }
                            } else if (parts != null && parts.length > 1) {
                                long time = Long.parseLong(parts[0]) / 1000;
                                if (time >= start && time <= end) {
                                    logs.add(file.getAbsolutePath());
                                }
                            }
                        } catch (NumberFormatException e) {
                            // Skip a file whose time part is not a number.
                        }
                    }
                }
            }
            // If an unexpected exception occurs during the scan, the files collected before it are
            // still returned.
            return logs;
        } catch (Exception e) {

        }
        return logs;
    }
}
