package com.ralrino;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Picks files for a page's file input and hands the chosen uris back to it.
 */
public interface WebFileChooser {
    void openChooserWithPermission(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture);

    void openImageChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture);

    void openMultiChooser(ValueCallback<Uri[]> filePathCallback);

    void openSingleChooser(ValueCallback<Uri> filePathCallback);

    void onVideoActivityResult(int requestCode, int resultCode, Intent intent);

    void onImageActivityResult(int requestCode, int resultCode, Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
