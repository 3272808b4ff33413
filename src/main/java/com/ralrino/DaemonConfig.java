/*
 * Holds daemon settings that Gson reads from the JSON keys is_active, is_toast_hint and
 * time_interval.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class DaemonConfig {

    @SerializedName("is_active")
    public boolean active;

    @SerializedName("is_toast_hint")
    public boolean toastHint;

    @SerializedName("time_interval")
    public int timeInterval;
}
