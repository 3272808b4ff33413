/*
 * Logging contract with debug, error and warning calls taking a message, a throwable or both, plus
 * a boolean debug() query.
 */
package com.ralrino;

public interface Logger2 {


    boolean debug();

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void e(String tag, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void w(String tag, Throwable tr);

}
