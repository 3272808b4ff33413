package com.ralrino;

import com.meituan.robust.Patch;

public interface PatchCallback {
    void onSuccess(String path);
    void onFailure(String reason);
    void onError(int errorCode, String errorMsg);
    void onResult(boolean success, Patch patch);
}
