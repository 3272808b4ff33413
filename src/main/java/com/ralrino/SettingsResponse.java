/*
 * Gson model of the settings reply: a message plus data holding settings and vid_info maps.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SettingsResponse {

    @SerializedName("data")
    public Payload data;

    @SerializedName("message")
    public String message;


    public boolean isSuccess() {
        // The case-insensitive match accepts "SUCCESS" or "Success". A null message or any other
        // text counts as failure.
        return "success".equalsIgnoreCase(message);
    }

    public static class Payload {

        @SerializedName("settings")
        public Map<String, Object> settings;

        @SerializedName("vid_info")
        public Map<String, Object> vidInfo;
    }
}
