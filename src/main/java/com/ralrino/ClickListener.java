/*
 * Callbacks for progress, cancel and click, plus a back-press handler that returns a boolean.
 */
package com.ralrino;

public interface ClickListener {
    void onProgress(float progress);

    void onCancel();

    void onClick();

    boolean onBackPressed();
}
