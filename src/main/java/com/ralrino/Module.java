/*
 * Contract for a tagged module with a Context-based init and start, stop and destroy hooks.
 */
package com.ralrino;

import android.content.Context;

public interface Module {
    String getTag();

    void init(Context context);

    void start();

    void stop();

    void destroy();
}
