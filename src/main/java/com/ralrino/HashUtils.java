package com.ralrino;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of a request body for its X-SS-STUB header: the MD5, in hex.
 */
public class HashUtils {
    public static String hashHex(byte[] data) {
        try {
            return HexUtil.byteArrayToHexStr(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
