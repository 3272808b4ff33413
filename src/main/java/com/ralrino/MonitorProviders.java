package com.ralrino;

import java.util.Map;

/** What an SDK monitor asks its host for. */
public class MonitorProviders {
    public interface SsidProvider {
        String getSsid();
    }

    public interface ExtraParamsProvider {
        Map<String, String> getExtraParams();
    }
}
