/*
 * Contract for reporting an error identified only by a tag string.
 */
package com.ralrino;

public interface ErrorReporter {
    public void reportError(String tag);
}
