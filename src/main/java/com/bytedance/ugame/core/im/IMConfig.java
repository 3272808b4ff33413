/*
 * Plain IM settings holder. It has no SerializedName, so Gson binds each field from a JSON key
 * equal to its name.
 */
package com.bytedance.ugame.core.im;

import android.support.annotation.Keep;

@Keep
public class IMConfig {
    public int method;
    public String appKey;
    public int aid;
    public int fpid;
    public String httpHost;
    public String wsHost;
    public int[] inboxes;
    public int service;
}
