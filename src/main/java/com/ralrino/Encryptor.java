/*
 * Contract for encrypting a byte array, with the key chosen by an index.
 */
package com.ralrino;

public interface Encryptor {
    byte[] encrypt(byte[] data, int keyIndex);
}
