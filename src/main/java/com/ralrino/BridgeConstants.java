/*
 * String keys and messages for bridge results. SUCCESS is the message TitleBridge and
 * WebViewBridge pass with success results, and CODE_KEY equals the "code" field WebViewBridge
 * writes.
 */
package com.ralrino;

public class BridgeConstants {
    public static final String ALL_PARAMS = "__all_params__";
    public static final String CODE_KEY = "code";
    public static final String ERROR = "error";
    public static final String ICON_SUCCESS = "icon_success";
    public static final String NO_PRIVILEGE = "noPrivilege";
    public static final String SUCCESS = "success";
    public static final String WEB = "web";
}
