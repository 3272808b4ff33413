/*
 * Generic factory with one no-argument method yielding a T; ProvidedBy names its implementations.
 */
package com.ralrino;

public interface Creator<T> {
    T create();
}
