package com.ralrino;

import android.app.Application;

/**
 * The application handed to TTNet with its init, for its monitor callbacks.
 */
public class ApplicationContextHook {
    private final Application application;

    public ApplicationContextHook(Application application) {
        this.application = application;
    }
}
