package com.bytedance.ugame.module.secure.api;

/**
 * Told how the check-code popup ended: passed or not, with the failure as JSON ({"result": code}) or null.
 */
public interface PopCheckCodeCallback {
    void dialogOnResult(boolean passed, String result);
}
