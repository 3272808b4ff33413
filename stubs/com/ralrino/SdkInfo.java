// Stand-in for the maker's crash library (npth): what the host SDK tells every report (ids, common parameters,
// session, plugin versions).
package com.ralrino;

import java.util.List;
import java.util.Map;

public interface SdkInfo {
    Map<String, Integer> getKeyValueMap();

    long getUserId();

    String getDeviceId();

    Map<String, Object> getCommonParams();

    List<String> getExtraKeys();

    String getSessionValue();
}
