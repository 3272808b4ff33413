/*
 * Detects an image's format from its leading magic bytes, and copies files byte for byte; the two
 * methods share no state.
 */
package com.ralrino;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileUtil {
    public enum ImageType {
        JPG, PNG, GIF, UNKNOWN
    }

    /**
     * The type the file's first bytes declare.
     */
    public static ImageType getImageType(String path) throws IOException {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than four bytes counts as UNKNOWN, and the stream is closed before
            // any checks.
            if (in.read(head) < 4) {
                return ImageType.UNKNOWN;
            }
        }
        // & 0xff turns the signed byte into the range 0 to 255, so byte -1 compares equal to 0xff.
        // JPEG needs only FF D8.
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return ImageType.JPG;
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        // GIF checks only three letters; the fourth byte read plays no part here.
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ImageType.GIF;
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Copies the file at srcPath to destDir/fileName, replacing any file of that name.
     */
    public static void copyFile(String srcPath, String destDir, String fileName) throws IOException {
        // FileOutputStream truncates an existing file of that name. destDir must already exist, or
        // FileNotFoundException is thrown.
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(new File(destDir, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
