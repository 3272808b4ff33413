/*
 * Gson-mapped record for one entry of a device list: each public field takes the JSON key in its
 * SerializedName annotation, login_time as a long and is_current as a boolean flag.
 */
package com.bytedance.ugame.sdk.module.account.pojo;

import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceInfoData {
    @PrimaryKey
    @NonNull
    @SerializedName("device_id")
    public String device_id;

    @SerializedName("name")
    public String name;

    @SerializedName("is_current")
    public boolean is_current;

    @SerializedName("login_time")
    public long login_time;

    @SerializedName("location")
    public String location;
}
