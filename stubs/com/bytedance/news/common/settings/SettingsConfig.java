// Stand-in for the settings library's configuration: the context and the RequestService that fetches the settings.
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.RequestService;

public final class SettingsConfig {
    private final Context context;
    private final RequestService requestService;

    private SettingsConfig(Builder builder) {
        context = builder.context;
        requestService = builder.requestService;
    }

    public Context getContext() {
        return context;
    }

    public RequestService getRequestService() {
        return requestService;
    }

    public static final class Builder {
        private Context context;
        private RequestService requestService;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder requestService(RequestService requestService) {
            this.requestService = requestService;
            return this;
        }

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }
}
