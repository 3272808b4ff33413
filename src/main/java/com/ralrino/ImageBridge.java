/*
 * Serves two image bridge calls: saving an image from a URL and opening a gallery over a list of
 * image URIs. saveImage is asynchronous: it passes the URL and the show_toast flag to ImageHelper
 * and answers through call.callback when SaveCallback fires. gallery is synchronous:
 * tryOpenGallery collects URIs from "images", falling back to "image_list", clamps the index and
 * opens imageGallery, and gallery reports code 1 or 0 inside a success result. When there is no
 * activity, both calls return an error result.
 */
package com.ralrino;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBridge extends BaseImageBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG;
    /**
     * One gallery instance per bridge, reused for every open.
     */
    private ImageGallery imageGallery = new ImageGallery();

    static {
        TAG = "acwo";
    }


    @BridgeMethod("saveImage")
    @NotNull
    public void saveImage(@BridgeContextParam final BridgeContext call, @BridgeParam("__all_params__") JSONObject params) {
        if (PatchProxy.proxy(new Object[]{call, params}, this, changeQuickRedirect, false, 6855).isSupported) {
            return;
        }
        // Final so the save callback can fill and return the same object.
        final JSONObject result = new JSONObject();
        Activity activity = call.getActivity();
        if (activity == null) {
            call.callback(BridgeResult.Companion.createErrorResult("Activity is null", result));
            return;
        }
        // A missing "url" is passed as "" and a missing "show_toast" as false.
        ImageHelper.saveImage(activity, params.optString("url"), params.optBoolean("show_toast"), new ImageHelper.SaveCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSaveResult(boolean success, File file) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte)1 : (byte)0), file}, this, changeQuickRedirect, false, 6858).isSupported) {
                    return;
                }
                if (success) {
                    try {
                        result.put("code", 1);
                        // Stores the absolute File object under "path"; this branch assumes file
                        // is non-null on success.
                        result.put("path", file.getAbsoluteFile());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    call.callback(BridgeResult.Companion.createSuccessResult(result, "success"));
                    return;
                }
                try {
                    result.put("code", 0);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                call.callback(BridgeResult.Companion.createErrorResult("fail", result));
            }
        });
    }

    private boolean tryOpenGallery(Context context, JSONObject params) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 6856);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // A missing "index" means the first image.
            int index = params.optInt("index", 0);
            List<Uri> imageList = new ArrayList<>();
            JSONArray images = params.optJSONArray("images");
            if (images != null && images.length() > 0) {
                int length = images.length();
                for (int i = 0; i < length; i++) {
                    imageList.add(Uri.parse(images.getString(i)));
                }
            }
            // "image_list" is read only when "images" is absent or produced no entries.
            if (imageList.isEmpty()) {
                JSONArray imageListArray = params.optJSONArray("image_list");
                if (imageListArray != null) {
                    for (int i = 0; i < imageListArray.length(); i++) {
                        imageList.add(Uri.parse(imageListArray.getString(i)));
                    }
                }
            }
            // Out-of-range indexes fall back to 0, e.g. index 5 or -1 with three images opens the
            // first.
            if (index < 0 || index >= imageList.size()) {
                index = 0;
            }
            if (!imageList.isEmpty()) {
                openGallery(context, imageList, index);
                return true;
            }
        } catch (Exception e) {
            // Parse failures are logged only in debug builds, and the method returns false, which
            // the caller reports as code 0.
            if (Logger.debug()) {
                Logger.d(TAG, "call gallery fail: " + e);
            }
        }
        return false;
    }

    private void openGallery(Context context, List<Uri> imageList, int index) {
        if (PatchProxy.proxy(new Object[]{context, imageList, new Integer(index)}, this, changeQuickRedirect, false, 6857).isSupported) {
            return;
        }
        if (imageList != null && !imageList.isEmpty()) {
            this.imageGallery.show(context, imageList, index);
        }
    }

    @Override
    @NotNull
    public BridgeResult gallery(BridgeContext call, JSONObject params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, params}, this, changeQuickRedirect, false, 6854);
        if (proxy.isSupported) {
            return (BridgeResult) proxy.result;
        }
        JSONObject result = new JSONObject();
        Activity activity = call.getActivity();
        if (activity == null) {
            return BridgeResult.Companion.createErrorResult("Activity is null", result);
        }
        try {
            // The reply is a success result either way; "code" distinguishes an opened gallery (1)
            // from an empty or invalid list (0).
            if (tryOpenGallery(activity, params)) {
                result.put("code", 1);
            } else {
                result.put("code", 0);
            }
        } catch (Exception e) {
        }
        return BridgeResult.Companion.createSuccessResult(result, "success");
    }
}
