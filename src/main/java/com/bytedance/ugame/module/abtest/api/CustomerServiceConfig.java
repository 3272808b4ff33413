/*
 * Gson model for customer-service settings, mapping each SerializedName JSON key onto a public
 * field, which stays null or 0 when the key is absent.
 */
package com.bytedance.ugame.module.abtest.api;

import com.google.gson.annotations.SerializedName;

public class CustomerServiceConfig {
    @SerializedName("contract_email")
    public String contractEmail;
    @SerializedName("contact_phone")
    public String contractPhone;
    @SerializedName("online_service_time")
    public String onlineServiceTime;
    @SerializedName("red_dot_update_internal_time")
    public int reddotUpdateInternalTime;
}
