package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The CRC of the APK's dex files, kept in preferences to see when the APK changed.
 */
public class DexCrcUtils {

    private static final String PREFS = "dex_crc";
    private static final String KEY_CRC = "crc";
    private static final String KEY_DEX_FILE = "dex_file";
    private static final String KEY_DEX_COUNT = "dex_count";

    /**
     * One CRC over the CRCs of every classesN.dex in the APK; -1 when it has none or cannot be read.
     */
    public static long getZipCrc(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            CRC32 crc = new CRC32();
            boolean found = false;
            for (int i = 1; ; i++) {
                ZipEntry entry = zip.getEntry(i == 1 ? "classes.dex" : "classes" + i + ".dex");
                if (entry == null) {
                    break;
                }
                found = true;
                long value = entry.getCrc();
                for (int shift = 0; shift < 64; shift += 8) {
                    crc.update((int) (value >>> shift) & 0xff);
                }
            }
            return found ? crc.getValue() : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public static boolean isCrcChanged(Context context, File apk, long crc) {
        return prefs(context).getLong(KEY_CRC, -1) != crc;
    }

    /**
     * True when the APK carries secondary dex files (classes2.dex and on) to install.
     */
    public static boolean isDexReady(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getEntry("classes2.dex") != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The dex entries of the APK that the CRC covers, comma-separated ("classes.dex" for a single-dex APK).
     */
    public static String extractDexFile(File apk) throws IOException {
        StringBuilder names = new StringBuilder();
        try (ZipFile zip = new ZipFile(apk)) {
            for (int i = 1; zip.getEntry(i == 1 ? "classes.dex" : "classes" + i + ".dex") != null; i++) {
                names.append(names.length() == 0 ? "" : ",").append(i == 1 ? "classes.dex" : "classes" + i + ".dex");
            }
        }
        return names.toString();
    }

    public static void saveCrc(Context context, String dexFile, long crc, int dexCount) {
        prefs(context).edit().putLong(KEY_CRC, crc).putString(KEY_DEX_FILE, dexFile).putInt(KEY_DEX_COUNT, dexCount)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
