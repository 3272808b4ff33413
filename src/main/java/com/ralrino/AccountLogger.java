/*
 * Static logging helpers that send messages to Timber under the tag "account-platform" when no tag
 * is given, and show toasts for bundle dumps and errors. init must run first to store the context
 * that the private toast path uses. Until then, dumpBundle and onError still log, but their toasts
 * are skipped because showToast ignores a null context. Every method first calls PatchProxy.proxy
 * and returns at once when the result reports isSupported.
 */
package com.ralrino;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

public class AccountLogger {
  private static final String TAG = "account-platform";
  /**
   * Set only by init and read only by toast.
   */
  private static Context appContext;
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void init(Context context) {
    appContext = context;
  }

  /**
   * Passes a null tag so the two-argument overload supplies the default tag.
   */
  public static void d(String message) {
    if (PatchProxy.proxy(new Object[] { message }, null, changeQuickRedirect, true, 7376)
        .isSupported) {
      return;
    }
    d(null, message);
  }

  public static void d(String tag, String message) {
    if (PatchProxy.proxy(new Object[] { tag, message }, null, changeQuickRedirect, true, 7377)
        .isSupported) {
      return;
    }
    // Only null falls back to the default; an empty tag is passed to Timber as given.
    if (tag == null) {
      tag = "account-platform";
    }
    Timber.tag(tag).d(message);
  }

  public static void e(String message) {
    if (PatchProxy.proxy(new Object[] { message }, null, changeQuickRedirect, true, 7378)
        .isSupported) {
      return;
    }
    e(null, message);
  }

  public static void e(String tag, String message) {
    if (PatchProxy.proxy(new Object[] { tag, message }, null, changeQuickRedirect, true, 7379)
        .isSupported) {
      return;
    }
    if (tag == null) {
      tag = "account-platform";
    }
    Timber.tag(tag).e(message);
  }

  public static void showToast(Context context, String msg) {
    if (PatchProxy.proxy(new Object[] { context, msg }, null, changeQuickRedirect, true, 7380)
        .isSupported) {
      return;
    }
    // Skips a null context and null or empty messages, so toasts requested before init do nothing.
    if (context != null && !TextUtils.isEmpty(msg)) {
      ToastUtils.show(context, msg);
    }
  }

  private static void toast(String msg) {
    if (PatchProxy.proxy(new Object[] { msg }, null, changeQuickRedirect, true, 7381).isSupported) {
      return;
    }
    showToast(appContext, msg);
  }

  private static void log(String message) {
    if (PatchProxy.proxy(new Object[] { message }, null, changeQuickRedirect, true, 7382)
        .isSupported) {
      return;
    }
    // Uses its own fixed tag, so bundle dumps and error text are kept apart from d and e output.
    Timber.tag("AuthorizeFramework").d(message);
  }

  public static void dumpBundle(Bundle bundle) {
    if (PatchProxy.proxy(new Object[] { bundle }, null, changeQuickRedirect, true, 7383)
        .isSupported) {
      return;
    }
    // Builds key=value pairs, each followed by a comma, in keySet order. For example, a=1 and b=x
    // give "a=1,b=x,". The same text goes to both the toast and the log.
    StringBuilder buffer = new StringBuilder();
    for (String key : bundle.keySet()) {
      buffer.append(key + "=" + bundle.get(key) + ",");
    }
    toast(buffer.toString());
    log(buffer.toString());
  }

  public static void onError(String msg) {
    if (PatchProxy.proxy(new Object[] { msg }, null, changeQuickRedirect, true, 7384).isSupported) {
      return;
    }
    // The toast gets an "error " prefix, while the log keeps the bare message.
    toast("error " + msg);
    log(msg);
  }
}
