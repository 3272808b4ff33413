/*
 * Key names for the privacy-agreement flag and the protocol info.
 */
package com.ralrino;

public class PrivacyKeys {
    public static final String IS_AGREE_PRIVACY_PROTECTION_KEY = "is_agree_privacy_protection";
    public static final String PROTOCOL_INFO_KEY = "protocol_info";
}
