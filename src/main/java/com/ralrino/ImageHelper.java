/*
 * Loads images with Glide in three ways: into a drawable callback, into a TouchTileImageView, or
 * into the device's public Pictures folder. Both load methods first check that the activity is
 * still usable, and return silently if it is not. Saving is chained. saveImage asks
 * PermissionMediator for storage access, and on a grant calls downloadAndSave. That method
 * downloads in the background, copies the file to Pictures/<app name>/<millis><ext>, asks the
 * media scanner to index it, and on the main thread reports to the SaveCallback and may show a
 * toast.
 */
package com.ralrino;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.util.PermissionMediator;
import com.bytedance.ugame.sdk.module.utils.AppInfoUtil;
import com.ixigua.touchtileimageview.TouchTileImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 图片操作工具类：加载、保存、展示
 *
 */
public class ImageHelper {

    /**
     * Receives true and the saved copy on success, and false with a null file otherwise.
     */
    public interface SaveCallback {
        void onSaveResult(boolean successful, File file);
    }

    public interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }

    /**
     * Nothing is called back, not even onFailure, when the activity is null, finishing or
     * destroyed. overrideOf makes Glide decode to dstWidth by dstHeight instead of the source
     * size.
     */
    public static void loadImage(@Nullable Activity activity, @NonNull Uri uri, int dstWidth, int dstHeight,
                                 @NonNull ImageHelper.DrawableCallback drawableCallback,
                                 @NonNull Runnable onFailure) {
        if (!ImageHelper.isActivityAlive(activity)) {
            return;
        }
        Glide.with(activity)
                .load(uri)
                .apply(RequestOptions.overrideOf(dstWidth, dstHeight))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        drawableCallback.onDrawableReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The default failure handling runs first, then the caller's onFailure.
                        super.onLoadFailed(errorDrawable);
                        onFailure.run();
                    }
                });
    }

    /**
     * Downloads the original bytes as a file instead of a decoded bitmap, so the tile view can
     * read the image in regions. A failed download calls nothing back.
     */
    public static void loadTileImage(@Nullable Activity activity, @NonNull Uri uri, @NonNull TouchTileImageView tileImageView) {
        if (!ImageHelper.isActivityAlive(activity)) {
            return;
        }
        Glide.with(activity)
                .downloadOnly()
                .load(uri)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                        // The download finishes later, so the activity may have closed in the
                        // meantime. It is checked again before the view is touched.
                        if (!isActivityAlive(activity)) {
                            return;
                        }
                        tileImageView.setImageFile(new ImageStreamSource() {
                            @Override
                            public InputStream getInputStream() {
                                try {
                                    return new FileInputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            public void release() {

                            }
                        });
                    }
                });
    }

    private static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on the null
        // and isFinishing checks alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    public static String guessImageExtension(String path, String url) {
        String ext = ".jpg";
        if (url == null && path == null) {
            return ext;
        }

        // Any exception thrown from the type check or the URI parsing ends the search and returns
        // whatever ext holds at that point.
        try {
            ImageFileUtil.ImageType type = ImageFileUtil.getImageType(path);
            if (ImageFileUtil.ImageType.JPG == type) {
                ext = ".jpg";
            } else if (ImageFileUtil.ImageType.PNG == type) {
                ext = ".png";
            } else if (ImageFileUtil.ImageType.GIF == type) {
                ext = ".gif";
            }
            // Any recognised type other than PNG or GIF returns ".jpg" here without looking at the
            // URL.
            if (!ImageFileUtil.ImageType.UNKNOWN.equals(type)) {
                return ext;
            }

            Uri uri = Uri.parse(url);
            String uriPath = uri.getPath();
            if (uriPath == null) {
                return ext;
            }
            int extPosition = uriPath.lastIndexOf('.');
            // Rejects a path with no dot or a dot at index 0 (-1 or 0), and one ending in a dot.
            // For example, "/img/a." has its dot at length-1 and falls back to ".jpg".
            if (extPosition <= 0 || extPosition + 1 >= uriPath.length()) {
                return ext;
            }
            // The substring keeps the dot, so "/img/photo.jpeg" yields ".jpeg". Suffixes outside
            // jpg, jpeg, png, gif and bmp leave the default.
            String guessedExt = uriPath.substring(extPosition);
            if (guessedExt.equalsIgnoreCase(".jpg") || guessedExt.equalsIgnoreCase(".jpeg") ||
                    guessedExt.equalsIgnoreCase(".png") || guessedExt.equalsIgnoreCase(".gif")) {
                ext = guessedExt;
            } else if (guessedExt.equalsIgnoreCase(".bmp")) {
                ext = guessedExt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * Asks for both storage permissions before saving. A denial or a null url shows the permission
     * toast whether or not showToast is set, and a given callback is told the save failed.
     */
    public static void saveImage(final Activity hostActivity, final String url, final boolean showToast, final SaveCallback callback) {
        PermissionMediator.checkPermission(hostActivity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PermissionMediator.PermissionCallback() {

            @Override
            public void onPermissionRequest(boolean granted, String permission) {
                // Both overloads handle the result the same way, so whichever form
                // PermissionMediator reports, the outcome is identical.
                super.onPermissionRequest(granted, permission);
                // 授权成功
                if (granted && url != null) {
                    // Returning here skips the permission toast. The callback is told the result
                    // later, from downloadAndSave.
                    ImageHelper.downloadAndSave(hostActivity, url, showToast, callback);
                    return;
                }

                // 授权失败或 url 为空
                Toast.makeText(
                        hostActivity,
                        hostActivity.getResources().getString(
                                DynamicR.getResId("gsdk_webview_upload_permission_file", "string")),
                        Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onSaveResult(false, null);
                }
            }

            @Override
            public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                // This array form mirrors the single-permission overload above.
                super.onPermissionRequest(granted, permissions, grantResults);

                // 授权成功
                if (granted && url != null) {
                    ImageHelper.downloadAndSave(hostActivity, url, showToast, callback);
                    return;
                }

                // 授权失败或 url 为空
                Toast.makeText(
                        hostActivity,
                        hostActivity.getResources().getString(
                                DynamicR.getResId("gsdk_webview_upload_permission_file", "string")),
                        Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onSaveResult(false, null);
                }
            }
        });
    }

    /**
     * Glide's blocking get() has to wait off the main thread, so the download and copy run in
     * doInBackground. The result is then handled in onPostExecute on the main thread.
     */
    private static void downloadAndSave(final Context context, final String url, final boolean showToast, final SaveCallback callback) {
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File destFile = null;
                try {
                    // SIZE_ORIGINAL on both sides keeps the image at full size. The result is
                    // Glide's cached copy of the file, which is then copied out.
                    File cachedFile = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    File pictureDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    // Images go into a folder named after the app inside the public Pictures
                    // directory, created on first use.
                    File saveDir = new File(pictureDir, AppInfoUtil.getAppName(context.getApplicationContext()));
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    // The name is the current millisecond count plus the guessed extension. For
                    // example, 123456789 and ".png" give "123456789.png", so saves made at
                    // different milliseconds do not collide.
                    String filename = System.currentTimeMillis() + guessImageExtension(cachedFile.getPath(), url);
                    destFile = new File(saveDir, filename);

                    // copyFile writes to saveDir/filename, the same path destFile already names.
                    // destFile therefore points at the copy.
                    ImageFileUtil.copyFile(cachedFile.getPath(), saveDir.getPath(), filename);

                    // 通知图库更新
                    File thumbFile = new File(destFile.getPath());
                    // The scanner broadcast makes the gallery index the new file.
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(thumbFile));
                    context.sendBroadcast(scannerIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // destFile may already have been set when the copy or the broadcast throws.
                    // Resetting it keeps a failed save from looking successful.
                    destFile = null;
                }
                // Null whenever an exception occurs. onPostExecute
                // treats null as failure.
                return destFile;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {
                String message;
                // The message starts as the failure text and is replaced only on success. The
                // callback fires before the toast, and it fires whether or not showToast is set.
                try {
                    message = context.getResources().getString(DynamicR.getResId("gsdk_webview_save_image_fail", "string"));
                    if (file != null) {
                        if (callback != null) {
                            callback.onSaveResult(true, file);
                        }
                        message = context.getResources().getString(DynamicR.getResId("gsdk_webview_save_image_success", "string"));
                    } else {
                        if (callback != null) {
                            // file is always null on this branch.
                            callback.onSaveResult(false, file);
                        }
                    }
                    if (showToast) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failed string lookup lands here, so no toast is shown, although a success
                    // callback may already have run.
                    e.printStackTrace();
                }
            }
        }.execute();
    }

}
