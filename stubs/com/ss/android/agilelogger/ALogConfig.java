// Stand-in for the maker's ALog library: where the log files go and how much room they may take.
package com.ss.android.agilelogger;

import android.content.Context;

import java.io.File;

public class ALogConfig {
    final Context context;
    final int maxDirSize;

    private ALogConfig(Builder builder) {
        context = builder.context;
        maxDirSize = builder.maxDirSize;
    }

    public String logDirPath() {
        return new File(context.getFilesDir(), "alog").getAbsolutePath();
    }

    public static class Builder {
        private final Context context;
        private int maxDirSize = 20 * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder maxDirSize(int bytes) {
            maxDirSize = bytes;
            return this;
        }

        public ALogConfig build() {
            return new ALogConfig(this);
        }
    }
}
