// Stand-in for the maker's analytics SDK (AppLog): told when a session starts, packs events, and ends.
package com.bytedance.applog;

import org.json.JSONObject;

public interface ISessionObserver {
    void onSessionStart(long id, String sessionId);

    void onSessionBatchEvent(long id, String sessionId, JSONObject appLog);

    void onSessionTerminate(long id, String sessionId, JSONObject appLog);
}
