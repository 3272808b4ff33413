package com.ralrino;

/** A step the caller runs at a set point of an upload or request (e.g. flushing the log before it is read). */
public interface Callback2 {
    void run();
}
