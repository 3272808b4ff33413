/*
 * Told with the instance when ServiceRegistry's lookup first stores a service of its class.
 */
package com.ralrino;

public interface ServiceCallback<T> {
    void onInstanceReady(T t);
}
