/*
 * Contract for a security module. It is initialised with a context and an SdkConfig and takes
 * user, device, token and session identifiers. It uploads packet bytes with an int result and
 * supplies header text and packet bytes. It shows or closes a check-code prompt with a countdown
 * and callback, and it is releasable.
 */
package com.bytedance.ugame.module.secure.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.spi.IReleasable;
import com.bytedance.ugame.framework.module.spi.IService;

public interface ISecureService extends IReleasable, IService {
    void init(Context context, SdkConfig sdkConfig);

    void setUserInfo(int userid, String channel_id);

    void setParams(String devid, String token);

    void setSession(String session);

    int uploadPacketData(byte[] gpData);

    int uploadPacketText(byte[] gpPacketText);

    void reportNow(String reason);

    String getSecureHeaders();

    byte[] getGPPacketText();

    byte[] getGPPacketData();

    void popCheckCode(Activity activity, String title, String message, int countDown, PopCheckCodeCallback callback);

    void closeCheckCode();
}
