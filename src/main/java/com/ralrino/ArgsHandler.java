/*
 * Callback that receives an untyped argument array; each implementation defines its layout.
 */
package com.ralrino;

public interface ArgsHandler {
    void handleArgs(Object[] args);
}
