/*
 * Wraps standard JCE ciphers for two schemes. The first is RSA with PKCS#1 padding under one
 * built-in public key, used to decrypt Base64 strings and to encrypt raw bytes. The second is AES
 * in CBC mode, with a random IV placed in front of the output. The methods share no state apart
 * from the key constant and the redirect field. Each method checks that field through PatchProxy
 * first and, when supported, returns its result.
 */
package com.ralrino;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base64 text of an X.509-encoded public key, which both RSA methods parse with KeyFactory.
     */
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQwuhlG2hSvAH1pxaCawFQTHQPEa+MLm0muwhkPd6hCTxmodQOCTbwWzaZazk8GDtV4AwBAM8jIeHP7z9bYxmZeT/lKjgvbplEWURevOQ4O6rYahjL8i4vyf431ocW+POx+kQbJ8Tr4EAuqjEUmP2nw6WUQ6/hMjQv/CS6SfqpEQIDAQAB";

    // Decrypts Base64 data that was encrypted with the matching private key.
    public static String rsaDecrypt(String data) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6425);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The key is rebuilt on every call.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // The Base64 input is decoded before doFinal, and the plaintext bytes become a String in
        // the platform default charset; bad Base64 or a wrong-length block throws.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
    }

    /**
     * RSA-encrypts raw bytes with the public key, using ENCRYPT_MODE. With PKCS#1 padding
     * the input must be at most the key size in bytes minus 11, or doFinal throws.
     */
    public static byte[] encode(byte[] data) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6426);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    // Returns the 16-byte IV followed by the ciphertext.
    public static byte[] aesEncrypt(byte[] key, String text) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 6427);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is passed, so the cipher generates a random one, which getIV reads back below.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        // Example: 5 bytes of UTF-8 text pad to one 16-byte block, giving 32 bytes of output;
        // exactly 16 bytes of text gain a full padding block, giving 48.
        byte[] output = new byte[encrypted.length + 16];
        System.arraycopy(cipher.getIV(), 0, output, 0, 16);
        System.arraycopy(encrypted, 0, output, 16, encrypted.length);
        return output;
    }
}
