/*
 * Checks a file against an expected MD5 by streaming it through a digest and comparing the hex
 * text.
 */
package com.ralrino;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileVerifier {
    /**
     * True when the file's MD5 (hex, any case) is targetMd5.
     */
    public static boolean verifyMd5(String filePath, String targetMd5) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" and the hex is always 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(targetMd5);
        } catch (Exception e) {
            // A missing or unreadable file gives false, as does a null targetMd5, through
            // equalsIgnoreCase.
            return false;
        }
    }
}
