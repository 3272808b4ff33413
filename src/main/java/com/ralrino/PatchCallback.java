/*
 * Declares callbacks reporting patch info, processing failures, numeric states and fetch outcomes
 * with their Patch.
 */
package com.ralrino;

import com.meituan.robust.Patch;

public interface PatchCallback {
    void onPatchInfo(String info);
    void onPatchProcessFail(String reason);
    void onPatchState(int state, String message);
    void onPatchFetched(boolean success, Patch patch);
}
