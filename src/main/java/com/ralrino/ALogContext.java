package com.ralrino;

/**
 * Where ReleaseTree writes its lines, by level.
 */
public interface ALogContext {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
