/*
 * Converts a byte array to a lowercase hexadecimal string with two characters per byte, returning
 * null for a null array. The security parameter builder uses it to turn its byte result into text.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexUtil() {
    }

    public static String byteArrayToHexStr(byte[] byteArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteArray}, (Object) null, changeQuickRedirect, true, 7014);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            if (byteArray == null) {
                return null;
            } else {
                char[] hexArray = "0123456789abcdef".toCharArray();
                // An empty array gives an empty string.
                char[] hexChars = new char[byteArray.length * 2];

                for (int j = 0; j < byteArray.length; ++j) {
                    // Masking with 255 makes the byte unsigned, so -1 becomes 255 and encodes as
                    // "ff". The high nibble is written first.
                    int v = byteArray[j] & 255;
                    hexChars[j * 2] = hexArray[v >>> 4];
                    hexChars[j * 2 + 1] = hexArray[v & 15];
                }

                return new String(hexChars);
            }
        }
    }
}
