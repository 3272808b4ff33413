// Stand-in for the maker's analytics SDK (AppLog): told when the device ids and remote config are known.
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean isNewUser, String deviceId, String installId, String ssid, String clientUdid,
                       String openUdid, String ssOpenUdid);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onAbVidsChange(String vids, String extraVids);

    void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);
}
