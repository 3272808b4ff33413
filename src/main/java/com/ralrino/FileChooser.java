/*
 * Handles file picking for WebView uploads. Each open method stores the caller's ValueCallback,
 * builds a chooser Intent (a content picker plus a camera option) and starts it with a request
 * code. onActivityResult later routes the result by that code, answers the stored callback and
 * clears it. singleCallback serves callers that want one Uri and multiCallback serves callers that
 * want a Uri array; each field holds at most one pending request. cameraPhotoPath carries the
 * camera's target path from intent creation to the result handler. openChooserWithPermission,
 * openMultiChooser and openSingleChooser first check storage and camera permissions through
 * PermissionMediator; openImageChooser does not.
 */
package com.ralrino;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.bytedance.ugame.framework.module.r.DynamicR;
import com.bytedance.ugame.framework.module.util.PermissionMediator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileChooser implements WebFileChooser {

  public static ChangeQuickRedirect changeQuickRedirect;
  private Activity activity;

  /**
   * Pending single-Uri callback, set by openImageChooser or openSingleChooser. It is cleared once
   * a result or refusal has been delivered.
   */
  private ValueCallback<Uri> singleCallback;
  /**
   * Pending Uri-array callback. Before a new request replaces it, the old callback is answered
   * with null so it is not left waiting.
   */
  private ValueCallback<Uri[]> multiCallback;
  /**
   * Path the camera was told to write to. startImageChooser stores it with a "file:" prefix and
   * createCameraIntent stores a plain path; the result handler reads it when the camera returns no
   * data.
   */
  private String cameraPhotoPath;

  /**
   * REQUEST_CODE and MULTI_IMAGE_REQUEST_CODE lead to onImageActivityResult and VIDEO_REQUEST_CODE
   * leads to onVideoActivityResult. The hosting Activity must forward its results to
   * onActivityResult, or no callback ever fires.
   */
  public static final int MULTI_IMAGE_REQUEST_CODE = 2;
  public static final int REQUEST_CODE = 1;
  public static final int VIDEO_REQUEST_CODE = 120;

  public FileChooser(Activity activity) {
    this.activity = activity;
  }

  @Override public void openChooserWithPermission(ValueCallback<Uri[]> filePathCallback,
      String acceptType, String capture) {
    if (PatchProxy.proxy(new Object[]{filePathCallback, acceptType, capture}, this,
        changeQuickRedirect, false, 7131).isSupported) {
      return;
    }
    if (multiCallback != null) {
      multiCallback.onReceiveValue(null);
    }
    this.multiCallback = filePathCallback;
    PermissionMediator.checkPermission(activity, new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    }, new PermissionMediator.ab() {

      public static ChangeQuickRedirect changeQuickRedirect;

      // On grant, the image chooser starts. On refusal, a toast is shown and the array callback is
      // answered with null and cleared. The overload below handles the per-permission form the
      // same way.
      @Override public void onPermissionRequest(boolean granted, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), msg}, this,
            changeQuickRedirect, false, 7150).isSupported) {
          return;
        }
        super.onPermissionRequest(granted, msg);
        if (granted) {
          startImageChooser();
        } else {
          Toast.makeText(activity, activity.getString(DynamicR.getResId(
              "gsdk_webview_upload_permission_file_video", "string")), Toast.LENGTH_SHORT).show();
          if (multiCallback != null) {
            multiCallback.onReceiveValue(null);
            multiCallback = null;
          }
        }
      }

      @Override public void onPermissionRequest(boolean granted, @NonNull String[] permissions,
          int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permissions,
            grantResults}, this, changeQuickRedirect, false, 7151).isSupported) {
          return;
        }
        super.onPermissionRequest(granted, permissions, grantResults);
        if (granted) {
          startImageChooser();
        } else {
          Toast.makeText(activity, activity.getString(DynamicR.getResId(
              "gsdk_webview_upload_permission_file_video", "string")), Toast.LENGTH_SHORT).show();
          if (multiCallback != null) {
            multiCallback.onReceiveValue(null);
            multiCallback = null;
          }
        }
      }
    });
  }

  @Override public void openImageChooser(ValueCallback<Uri> filePathCallback, String acceptType,
      String capture) {
    if (PatchProxy.proxy(new Object[]{filePathCallback, acceptType, capture}, this,
        changeQuickRedirect, false, 7132).isSupported) {
      return;
    }
    // If a single callback is already pending, the new callback is dropped without being stored or
    // answered.
    if (this.singleCallback != null) return;
    this.singleCallback = filePathCallback;
    activity.startActivityForResult(createImageChooserIntent(), REQUEST_CODE);
  }

  @Override public void openMultiChooser(ValueCallback<Uri[]> filePathCallback) {
    if (PatchProxy.proxy(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 7133)
        .isSupported) {
      return;
    }
    if (multiCallback != null) {
      multiCallback.onReceiveValue(null);
    }
    this.multiCallback = filePathCallback;
    // The video chooser starts only after the permission check grants access.
    checkVideoPermission();
  }

  @Override public void openSingleChooser(ValueCallback<Uri> filePathCallback) {
    if (PatchProxy.proxy(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 7134)
        .isSupported) {
      return;
    }
    // Unlike the array path, a pending single callback is kept and the new request is ignored.
    if (singleCallback != null) {
      return;
    }
    this.singleCallback = filePathCallback;
    checkVideoPermission();
  }

  private void checkVideoPermission() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7135).isSupported) {
      return;
    }
    PermissionMediator.checkPermission(activity, new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    }, new PermissionMediator.ab() {

      public static ChangeQuickRedirect changeQuickRedirect;

      // On refusal, reset answers whichever callback is pending with null. The per-permission
      // overload below does the same.
      @Override public void onPermissionRequest(boolean granted, String msg) {
        if (PatchProxy.proxy(new Object[] { new Byte(granted ? (byte) 1 : (byte) 0), msg }, this,
            changeQuickRedirect, false, 7152).isSupported) {
          return;
        }
        super.onPermissionRequest(granted, msg);
        if (granted) {
          startVideoChooser();
        } else {
          Toast.makeText(activity, activity.getString(DynamicR.getResId(
              "gsdk_webview_upload_permission_file_video", "string")), Toast.LENGTH_SHORT).show();
          reset();
        }
      }

      @Override public void onPermissionRequest(boolean granted, @NonNull String[] permissions,
          int[] grantResults) {
        if (PatchProxy.proxy(new Object[] { new Byte(granted ? (byte) 1 : (byte) 0), permissions,
            grantResults }, this, changeQuickRedirect, false, 7153).isSupported) {
          return;
        }
        super.onPermissionRequest(granted, permissions, grantResults);
        if (granted) {
          startVideoChooser();
        } else {
          Toast.makeText(activity, activity.getString(DynamicR.getResId(
              "gsdk_webview_upload_permission_file_video", "string")), Toast.LENGTH_SHORT).show();
          reset();
        }
      }
    });
  }

  private void reset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7136).isSupported) {
      return;
    }
    // Only one callback is answered. When both are pending, multiCallback is answered and
    // singleCallback stays set.
    if (multiCallback != null) {
      multiCallback.onReceiveValue(null);
      multiCallback = null;
    } else if (singleCallback != null) {
      singleCallback.onReceiveValue(null);
      singleCallback = null;
    }
  }

  private void startVideoChooser() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7137).isSupported) {
      return;
    }
    // The chooser's main target is picking an existing video through ACTION_GET_CONTENT, with the
    // recording intent added as an extra initial option.
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("video/*");
    //拍摄录像的intent
    Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    // EXTRA_VIDEO_QUALITY of 1 selects high quality.
    captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
    // If the file cannot be created, the capture intent is still offered, but without
    // EXTRA_OUTPUT.
    try {
      captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createVideoFile()));
    } catch (IOException e) {
      e.printStackTrace();
    }
    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
    chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {
        captureIntent
    });
    activity.startActivityForResult(chooserIntent, VIDEO_REQUEST_CODE);
  }

  private File createVideoFile() throws IOException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7138);
    if (result.isSupported) {
      return (File) result.result;
    }
    // The name is "VIDEO_" plus a yyyyMMdd_HHmmss timestamp plus "_". createTempFile adds random
    // characters and ".mp4", so two calls in the same second still get different files in the
    // public Pictures directory.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "VIDEO_" + timeStamp + "_";
    return File.createTempFile(imageFileName, ".mp4",
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
  }

  @Override public void onVideoActivityResult(int requestCode, int resultCode, Intent intent) {
    if (PatchProxy.proxy(new Object[] { requestCode, resultCode, intent }, this,
        changeQuickRedirect, false, 7139).isSupported) {
      return;
    }
    // With nothing pending the result is ignored, for example a second delivery after the callback
    // was already cleared.
    if (singleCallback == null && multiCallback == null) return;
    // result is the data Uri only when the activity succeeded and returned an intent; otherwise it
    // is null.
    Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null
        : intent != null ? intent.getData() : null;
    if (multiCallback != null) {
      // Success gives a one-element array, whose element is null when no intent came back. Cancel
      // or failure gives an empty array.
      if (resultCode == Activity.RESULT_OK) {
        multiCallback.onReceiveValue(new Uri[] {
            result
        });
        multiCallback = null;
      } else {
        multiCallback.onReceiveValue(new Uri[] {});
        multiCallback = null;
      }
    } else if (singleCallback != null) {
      // When the activity did not succeed, the single callback gets Uri.EMPTY rather than null.
      if (resultCode == Activity.RESULT_OK) {
        singleCallback.onReceiveValue(result);
        singleCallback = null;
      } else {
        singleCallback.onReceiveValue(Uri.EMPTY);
        singleCallback = null;
      }
    }
  }

  private void startImageChooser() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7140).isSupported) {
      return;
    }
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera entry is offered only when some activity can handle image capture and the photo
    // file was created. Otherwise the chooser lists only the content picker.
    if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
      File photoFile = null;
      try {
        photoFile = createImageFile();
        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
      } catch (IOException ex) {
        // Error occurred while creating the File

      }
      if (photoFile != null) {
        // Stored with a "file:" prefix so onImageActivityResult can pass it to Uri.parse and get a
        // file Uri directly.
        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
      } else {
        takePictureIntent = null;
      }
    }
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("image/*");
    // An empty array keeps EXTRA_INITIAL_INTENTS set but adds no camera entry.
    Intent[] intentArray = takePictureIntent != null ? new Intent[] {
        takePictureIntent
    } : new Intent[] {};
    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
    chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
    activity.startActivityForResult(chooserIntent, MULTI_IMAGE_REQUEST_CODE);
  }

  private File createImageFile() throws IOException {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7141);
    if (result.isSupported) {
      return (File) result.result;
    }
    // Same naming scheme as createVideoFile, using "JPEG_" and ".jpg".
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    return File.createTempFile(imageFileName, ".jpg",
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
  }

  private Intent createImageChooserIntent() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7142);
    if (result.isSupported) {
      return (Intent) result.result;
    }
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("image/*");
    Intent chooserIntent;
    // The camera entry is added only when external storage is mounted, since createCameraIntent
    // writes under DCIM. Otherwise a bare chooser holding just the picker is used.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      Intent captureIntent = createCameraIntent();
      chooserIntent = createChooserIntent(captureIntent);
    } else {
      chooserIntent = new Intent(Intent.ACTION_CHOOSER);
    }
    // 请选择获取图片方式
    chooserIntent.putExtra(Intent.EXTRA_TITLE, "\u8bf7\u9009\u62e9\u83b7\u53d6\u56fe\u7247\u65b9\u5f0f");
    // Set after either branch, so both forms carry the image picker as their main target.
    chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
    return chooserIntent;
  }

  private Intent createChooserIntent(Intent... intents) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { intents }, this,
        changeQuickRedirect, false, 7143);
    if (result.isSupported) {
      return (Intent) result.result;
    }
    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
    return chooser;
  }

  private Intent createCameraIntent() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7144);
    if (result.isSupported) {
      return (Intent) result.result;
    }
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File externalDataDir = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM);
    // The photo goes to DCIM/browser-photos, which is created if missing, under the name "<current
    // millis>.jpg". This sets cameraPhotoPath as a plain path, with no "file:" prefix.
    File cameraDataDir = new File(
        externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
    cameraDataDir.mkdirs();
    cameraPhotoPath = cameraDataDir.getAbsolutePath()
        + File.separator
        + System.currentTimeMillis()
        + ".jpg";
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
    return takePictureIntent;
  }

  @Override public void onImageActivityResult(int requestCode, int resultCode, Intent intent) {
    if (PatchProxy.proxy(new Object[] { requestCode, resultCode, intent }, this,
        changeQuickRedirect, false, 7145).isSupported) {
      return;
    }
    // This branch handles openImageChooser results. A missing singleCallback returns at once.
    if (requestCode == REQUEST_CODE) {
      if (singleCallback == null) return;
      Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null
          : intent != null ? intent.getData() : null;
      // No data returned: fall back to the photo written by the camera intent
      if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
        // Here cameraPhotoPath is the plain path set by createCameraIntent for the camera option
        // that openImageChooser offers.
        File cameraFile = new File(cameraPhotoPath);
        if (cameraFile.exists()) {
          result = Uri.fromFile(cameraFile);
          // Ask the media scanner to index the new photo
          activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
        }
      }
      // result stays null on cancel, on failure, or when the camera did not write the file.
      singleCallback.onReceiveValue(result);
      singleCallback = null;
    }
    // Returns for REQUEST_CODE and for unknown codes, so only MULTI_IMAGE_REQUEST_CODE goes on.
    if (requestCode != MULTI_IMAGE_REQUEST_CODE) return;
    if (multiCallback == null) return;
    Uri[] results = null;
    if (resultCode == Activity.RESULT_OK) {
      // Success with no intent means the camera was used, so the stored "file:"-prefixed path
      // becomes the single result. With an intent, its data string is used. In every other case
      // the callback receives null.
      if (intent == null) {
        if (cameraPhotoPath != null) {
          results = new Uri[] {
              Uri.parse(cameraPhotoPath)
          };
        }
      } else {
        String dataString = intent.getDataString();
        if (dataString != null) {
          results = new Uri[] {
              Uri.parse(dataString)
          };
        }
      }
    }
    multiCallback.onReceiveValue(results);
    multiCallback = null;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (PatchProxy.proxy(new Object[] { requestCode, resultCode, intent }, this,
        changeQuickRedirect, false, 7146).isSupported) {
      return;
    }
    // Routing uses the request code alone. Anything other than VIDEO_REQUEST_CODE goes to the
    // image handler, which ignores codes it does not know.
    if (requestCode == VIDEO_REQUEST_CODE) {
      onVideoActivityResult(requestCode, resultCode, intent);
    } else {
      onImageActivityResult(requestCode, resultCode, intent);
    }
  }
}
