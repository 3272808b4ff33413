package com.ralrino;

/**
 * ServiceLocator calls create once, then discards the factory even on null.
 */
public interface ServiceFactory<T> {
    T create();
}
