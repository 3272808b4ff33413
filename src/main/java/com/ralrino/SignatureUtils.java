/*
 * Checks whether an APK file is signed with the same certificates as the running app.
 * getPackageSignatures reads the installed package's signatures from PackageManager.
 * getApkCertificates opens the APK as a jar and reads it through readCertificates, so each entry's
 * certificates can be collected. Both return lowercase hex strings, and isSignatureMatch compares
 * the two sorted lists element by element. Any failure along the way yields an empty list, which
 * isSignatureMatch treats as a mismatch.
 */
package com.ralrino;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureUtils {
    /**
     * 验证 分包的 应用 签名  是否和 主包一致
     * @return  true is ok, false is error
     */
    public static boolean isSignatureMatch(Context context, String subPackageFilePath) {
        // Sorting both lists first makes the comparison ignore the order in which signers are
        // listed.
        List<String> packageList = getPackageSignatures(context, context.getPackageName());
        List<String> pathList = getApkCertificates(subPackageFilePath);
        Collections.sort(packageList);
        Collections.sort(pathList);
        // An empty list on either side, including one caused by an exception in the helpers,
        // counts as no match.
        if (packageList.size() <= 0 || pathList.size() <= 0) {
            return false;
        }
        if (packageList.size() != pathList.size()) {
            return false;
        }
        for (int i = 0; i < packageList.size(); i++) {
            if (!packageList.get(i).equals(pathList.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getPackageSignatures(Context context, String packageName) {
        List<String> signatureList = new ArrayList<>();
        try {
            // 本地包管理器
            PackageManager packageManager = context.getPackageManager();
            // 获取包详情
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // If signatures is null the loop throws, which the catch turns into an empty list.
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                // Lowercased so it lines up with the hex strings built from the APK certificates.
                if (!TextUtils.isEmpty(signature.toCharsString())) {
                    signatureList.add(signature.toCharsString().toLowerCase());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureList;
    }

    /**
     * 读取 APK 的签名
     * @param path apk 文件的绝对路径
     * @return APK 的签名
     */
    public static List<String> getApkCertificates(String path) {
        File apkFile = new File(path);
        JarFile jarFile = null;
        List<String> signatureList = new ArrayList<>();
        try {
            jarFile = new JarFile(apkFile);
            // Every entry outside META-INF must carry the same certificates as classes.dex.
            final JarEntry jarEntry = jarFile.getJarEntry("classes.dex");
            final byte[] readBuffer = new byte[8192];
            // A jar entry reports its certificates only after its data has been read to the end,
            // which readCertificates does first.
            final Certificate[] certs = readCertificates(jarFile, jarEntry, readBuffer);
            Enumeration<JarEntry> entries = jarFile.entries();
            // Every entry outside META-INF must have exactly the same certificate set as
            // classes.dex; one unsigned or differently signed entry returns an empty list.
            while (certs != null && entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Certificate[] entryCerts = readCertificates(jarFile, entry, readBuffer);
                // HashSet comparison ignores the order and duplicates of certificates.
                if (entryCerts == null || !new HashSet<>(Arrays.asList(entryCerts)).equals(new HashSet<>(Arrays.asList(certs)))) {
                    return signatureList;
                }
            }
            if (certs != null) {
                for (Certificate c : certs) {
                    // The certificate's encoded bytes as lowercase hex, the same form as
                    // Signature.toCharsString, so the two lists can be compared directly.
                    String sigFromCert = toHex(c.getEncoded());
                    if (!TextUtils.isEmpty(sigFromCert)) {
                        signatureList.add(sigFromCert.toLowerCase());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return signatureList;
    }

    /**
     * Reads the entry fully into the shared buffer and discards the data, then returns its
     * certificates; an IOException yields null, which callers treat as unsigned.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        InputStream is = null;
        Certificate[] certs = null;
        try {
            is = jarFile.getInputStream(je);
            while (true) {
                int count = is.read(readBuffer, 0, readBuffer.length);
                if (count == -1) {
                    break;
                }
            }
            is.close();
            certs = je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return certs;
    }

    /**
     * Converts an array of bytes to a String of hex-encoded bytes.
     */
    private static String toHex(byte[] bytes) {
        // Each byte becomes two hex characters, so the buffer is twice the byte count.
        int length = bytes.length;
        char[] buf = new char[2 * length];
        int bufIndex = 0;
        for (byte b : bytes) {
            byte b0 = b;

            // Masking with 15 drops the sign extension of negative bytes: byte 0xA3 (-93) gives
            // high nibble 10, which maps to 'a', and low nibble 3, which maps to '3', making "a3".
            char high = (char) ((b0 >> 4) & 15);
            if (high >= 10) {
                high = (char) (high + 97 - 10);
            } else {
                high = (char) (high + 48);
            }
            buf[bufIndex++] = high;
            char low = (char) (b0 & 15);
            if (low >= 10) {
                low = (char) (low + 97 - 10);
            } else {
                low = (char) (low + 48);
            }
            buf[bufIndex++] = low;
        }
        return new String(buf);
    }
}
