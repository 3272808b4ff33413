/*
 * Reads the first line of a /proc file, splits it on whitespace and sums tick counters from it,
 * for the whole device or for one process. Any read failure becomes null in firstLine and then -1
 * for the caller.
 */
package com.ralrino;

import java.io.BufferedReader;
import java.io.FileReader;

/** CPU time in clock ticks from /proc: the whole device's and one process's; -1 when unreadable. */
public class CpuUtils {
    public static long getTotalCpuTime() {
        String[] fields = firstLine("/proc/stat");
        long total = 0;
        // Field 0 is the "cpu" label, so the sum starts at field 1.
        for (int i = 1; fields != null && i < fields.length; i++) {
            total += Long.parseLong(fields[i]);
        }
        return fields == null ? -1 : total;
    }

    public static long getProcessCpuTime(int pid) {
        String[] fields = firstLine("/proc/" + pid + "/stat");
        // Fields 13 to 16 must exist, so a line with fewer than 17 fields gives -1.
        if (fields == null || fields.length < 17) {
            return -1;
        }
        // utime, stime, cutime, cstime
        return Long.parseLong(fields[13]) + Long.parseLong(fields[14]) + Long.parseLong(fields[15]) + Long.parseLong(fields[16]);
    }

    private static String[] firstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().split("\\s+");
        } catch (Exception e) {
            return null;
        }
    }
}
