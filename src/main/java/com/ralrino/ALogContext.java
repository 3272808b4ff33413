package com.ralrino;

/** Where ReleaseTree writes its lines besides logcat: LogManager's ALog printer. */
public interface ALogContext {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
