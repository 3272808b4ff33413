// Stand-in for the maker's crash library (npth): the session a report belongs to, as the host tells it.
package com.ralrino;

public class SessionManager {
    public String getSessionId() {
        SdkInfo info = AppInfoProvider.getAppInfo();
        try {
            return info == null ? "" : info.getSessionValue();
        } catch (RuntimeException e) {
            // The host may have no session yet.
            return "";
        }
    }
}
