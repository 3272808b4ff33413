/*
 * Holds a configuration response that Gson fills from JSON and Room stores in the request_cloud
 * table, with each field's JSON key and column name given by its annotations. Most fields use the
 * same name both ways. toString first gives PatchProxy a chance to supply the text, and otherwise
 * prints every field.
 */
package com.bytedance.ugame.sdk.module.account.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.IntListConverter;

import java.util.List;

@Entity(tableName = "request_cloud")
@Keep
public class RequestCloudData {

    /**
     * Room primary key; it has no SerializedName, so Gson maps it by the field name id.
     */
    @PrimaryKey
    public int id;

    @SerializedName("logo_url")
    @ColumnInfo(name = "logo_url")
    public String logoUrl;

    /**
     * The JSON key is protocol_url but the column is protocol, so queries against the table must
     * use the shorter name.
     */
    @SerializedName("protocol_url")
    @ColumnInfo(name = "protocol")
    public String protocolUrl;


    @SerializedName("policy_url")
    @ColumnInfo(name = "policy_url")
    public String policyUrl;

    @SerializedName("protocol_check")
    @ColumnInfo(name = "protocol_check")
    public boolean protocolCheck;

    /**
     * Room cannot store a List column directly, so IntListConverter turns the list into a storable
     * value and back.
     */
    @SerializedName("login_list")
    @ColumnInfo(name = "login_list")
    @TypeConverters(IntListConverter.class)
    public List<Integer> loginList;

    @SerializedName("one_key_conf")
    @ColumnInfo(name = "one_key_conf")
    public String oneKeyConf;

    @SerializedName("identity_type")
    @ColumnInfo(name = "identity_type")
    public int identityType;

    @SerializedName("anti_addiction")
    @ColumnInfo(name = "anti_addiction")
    public int antiAddiction;

    @SerializedName("pay_status")
    @ColumnInfo(name = "pay_status")
    public boolean payStatus;

    @SerializedName("pay_list")
    @ColumnInfo(name = "pay_list")
    public String payList;

    @SerializedName("log_status")
    @ColumnInfo(name = "log_status")
    public boolean logStatus;

    @SerializedName("game_type")
    @ColumnInfo(name = "game_type")
    public int gameType;

    @SerializedName("show_fast")
    @ColumnInfo(name = "show_fast")
    public boolean showFast;

    @SerializedName("business_label")
    @ColumnInfo(name = "business_label")
    public String businessLabel;

    @SerializedName("pangolin_info")
    @ColumnInfo(name = "pangolin_info")
    public String pangolinInfo;

    @Override
    public String toString() {
        // Index 7367 identifies this method to PatchProxy; when the result is supported, its value
        // is returned instead of the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7367);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fields are concatenated directly, so a null String prints as null ('null' for the four
        // quoted text fields), and loginList prints through the list's own toString.
        return "RequestCloudData{" +
                "id=" + id +
                ", logoUrl='" + logoUrl + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", policyUrl='" + policyUrl + '\'' +
                ", protocolCheck=" + protocolCheck +
                ", loginList=" + loginList +
                ", oneKeyConf='" + oneKeyConf + '\'' +
                ", identityType=" + identityType +
                ", antiAddiction=" + antiAddiction +
                ", payStatus=" + payStatus +
                ", payList=" + payList +
                ", logStatus=" + logStatus +
                ", gameType=" + gameType +
                ", showFast=" + showFast +
                ", businessLabel=" + businessLabel +
                ", pangolinInfo=" + pangolinInfo +
                '}';
    }

    /**
     * Static redirect passed to the PatchProxy call in toString; the proxy consults it to decide
     * whether a replacement runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
