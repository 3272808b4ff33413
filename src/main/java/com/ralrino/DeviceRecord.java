/*
 * Holds a list of devices in one field, serialized by Gson under the key "devices" and marked as
 * the Room primary key.
 */
package com.ralrino;

import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.bytedance.ugame.sdk.module.account.pojo.DeviceInfoData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceRecord {
    @PrimaryKey
    @SerializedName("devices")
    @NonNull
    public List<DeviceInfoData> devices;
}
