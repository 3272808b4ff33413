/*
 * Static factories that turn a status into a BridgeResult, mapping codes 1, 0, -1, -2 and -3 to
 * success, error, no-privilege, unsupported and timeout. fail, success, denied, unsupported and
 * timeout go through buildResult with an empty data object; successWithData and errorWithData pass
 * the caller's JSON straight to BridgeResult.Companion. Shorthand forms chain: ok calls success,
 * error and contextMissing call fail, and noPrivilege calls denied. Each method checks PatchProxy
 * first.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 主端快速Bridge结果构建工具
 */
public class BridgeResults {
    public static ChangeQuickRedirect changeQuickRedirect;

    //内部结果构建工具
    private static BridgeResult buildResult(String message, int code) {
        // Results built here carry an empty data object, so pages receive only the message and the
        // status.
        JSONObject data = new JSONObject();
        // A static method, so the proxy gets null as target and true as the static flag.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message, new Integer(code)}, null, changeQuickRedirect, true, 6863);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        switch (code) {
            case -3:
                return BridgeResult.Companion.createTimeoutResult(message, data);
            case -2:
                return BridgeResult.Companion.createUnsupportedResult(message, data);
            case -1:
                return BridgeResult.Companion.createNoPrivilegeResult(message, data);
            case 0:
                return BridgeResult.Companion.createErrorResult(message, data);
            case 1:
                // The success factory takes data first and the message second, unlike the other
                // factories.
                return BridgeResult.Companion.createSuccessResult(data, message);
            default:
                // No caller in this class passes any other code, but an unknown code would produce
                // null rather than a result.
                return null;
        }
    }

    //通用错误
    public static BridgeResult fail(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 6864);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return buildResult(message, 0);
    }

    //未知错误
    public static BridgeResult error() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6865);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return fail("error");
    }

    public static BridgeResult errorWithData(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6866);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        // Keeps the caller's data and uses the fixed message "error".
        return BridgeResult.Companion.createErrorResult("error", data);
    }

    //未找到Context
    public static BridgeResult contextMissing() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6867);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return fail("Context is null");
    }

    //成功
    public static BridgeResult success(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 6868);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return buildResult(message, 1);
    }

    public static BridgeResult ok() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6869);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return success("success");
    }

    public static BridgeResult successWithData(JSONObject data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6870);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        // Uses the fixed message "success" and the caller's data object as the payload.
        return BridgeResult.Companion.createSuccessResult(data, "success");
    }

    //没有权限
    public static BridgeResult denied(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 6871);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return buildResult(message, -1);
    }

    public static BridgeResult noPrivilege() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6872);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return denied("noPrivilege");
    }

    //不支持
    public static BridgeResult unsupported(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 6873);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return buildResult(message, -2);
    }

    public static BridgeResult timeout(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 6874);
        if (patchProxyResult.isSupported) {
            return (BridgeResult) patchProxyResult.result;
        }
        return buildResult(message, -3);
    }
}
