package com.ralrino;

/**
 * ServiceRegistry calls create once, then discards the factory even on null.
 */
public interface ServiceFactory<T> {
    T create();
}
