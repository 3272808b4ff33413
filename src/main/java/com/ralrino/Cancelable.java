package com.ralrino;

/**
 * Asked during a download whether the caller has given it up.
 */
public interface Cancelable {
    boolean isCanceled();
}
