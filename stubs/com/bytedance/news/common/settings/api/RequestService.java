// Stand-in for the settings library's fetch contract: the app's implementation asks its server for the settings.
package com.bytedance.news.common.settings.api;

public interface RequestService {
    Response request();
}
