/*
 * Wraps only the BaseResp object of a response; Gson skips any other keys.
 */
package com.ralrino;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {
    @SerializedName("BaseResp")
    public BaseResp baseResp;
}
