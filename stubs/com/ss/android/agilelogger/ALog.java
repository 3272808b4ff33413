// Stand-in for the maker's ALog library: lines are buffered and flushed to "<process>_<day>_<pid>_<millis>_<n>.hot"
// files in the config's directory; forceLogSharding starts a new file; the oldest files go past the size cap.
package com.ss.android.agilelogger;

import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ALog {
    private static ALogConfig sConfig;
    private static boolean sDebug;
    private static final StringBuilder sBuffer = new StringBuilder();
    private static File sFile;
    private static int sSeq;

    public static synchronized boolean init(ALogConfig config) {
        sConfig = config;
        File dir = new File(config.logDirPath());
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (sConfig == null) {
            return;
        }
        sBuffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (sDebug) {
            android.util.Log.println(android.util.Log.DEBUG, tag, msg);
        }
    }

    public static synchronized void flush() {
        if (sConfig == null || sBuffer.length() == 0) {
            return;
        }
        if (sFile == null) {
            forceLogSharding(null);
        }
        try (FileWriter out = new FileWriter(sFile, true)) {
            out.write(sBuffer.toString());
            sBuffer.setLength(0);
        } catch (IOException e) {
            return;
        }
        trim();
    }

    /** Closes the current file: the next flush starts a new one. */
    public static synchronized void forceLogSharding(Runnable done) {
        if (sConfig == null) {
            return;
        }
        String process = android.app.Application.getProcessName();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        sFile = new File(sConfig.logDirPath(), (process == null ? "main" : process.replace(':', '-')) + "_" + day + "_"
                + Process.myPid() + "_" + System.currentTimeMillis() + "_" + (sSeq++) + ".hot");
        if (done != null) {
            done.run();
        }
    }

    /** The files whose start time (ms) lies in [startMs, endMs]. */
    public static synchronized List<String> getALogFiles(long startMs, long endMs) {
        List<String> files = new ArrayList<>();
        for (File file : files()) {
            long start = Long.parseLong(file.getName().split("_")[3]);
            if (start >= startMs && start <= endMs) {
                files.add(file.getAbsolutePath());
            }
        }
        return files;
    }

    private static File[] files() {
        File[] files = sConfig == null ? null : new File(sConfig.logDirPath()).listFiles((d, n) -> n.endsWith(".hot"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        return files;
    }

    private static void trim() {
        long total = 0;
        File[] files = files();
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length - 1 && total > sConfig.maxDirSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
