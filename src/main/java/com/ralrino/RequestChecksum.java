/*
 * Adds signature headers to an HTTP request's header map, editing the map in place.
 * signRequestWithBody first stores an uppercase hex hash of the body under X-SS-STUB, then both it
 * and addChecksumHeaders go through applyChecksumHeaders. That method builds a lowercased,
 * multi-valued copy of the headers, passes it with the URL to tt_2.calcHttpRequestChecksum and
 * merges any returned entries back into the caller's map. Every method can be replaced by a
 * PatchProxy result.
 */
package com.ralrino;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.sys.ces.gg.tt_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestChecksum {
  public static ChangeQuickRedirect changeQuickRedirect;

  public RequestChecksum() {
  }

  public static boolean signRequestWithBody(@NonNull String url, @NonNull Map<String, String> headers, @NonNull byte[] body) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, headers, body}, (Object)null, changeQuickRedirect, true, 4743);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    } else {
      // The hash is added before the checksum is calculated, so it is part of the headers passed
      // in. Any X-SS-STUB the caller had set is overwritten.
      headers.put("X-SS-STUB", HashUtils.hashHex(body).toUpperCase());
      boolean applySucc = applyChecksumHeaders(url, headers);
      if (!applySucc) {
        // On failure the body hash is taken out again, so the map keeps no X-SS-STUB at all,
        // including one the caller set earlier.
        headers.remove("X-SS-STUB");
      }

      return applySucc;
    }
  }

  private static boolean applyChecksumHeaders(@NonNull String url, @NonNull Map<String, String> headers) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, headers}, (Object)null, changeQuickRedirect, true, 4741);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    } else {
      Map<String, String> sigs = tt_2.calcHttpRequestChecksum(url, normalizeHeaders(headers));
      // An empty result counts as failure and leaves the caller's headers untouched.
      if (sigs.isEmpty()) {
        return false;
      } else {
        // Returned entries overwrite any existing headers with the same name.
        headers.putAll(sigs);
        return true;
      }
    }
  }

  public static boolean addChecksumHeaders(@NonNull String url, @NonNull Map<String, String> headers) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, headers}, (Object)null, changeQuickRedirect, true, 4742);
    if (proxyResult.isSupported) {
      return (Boolean)proxyResult.result;
    } else {
      return applyChecksumHeaders(url, headers);
    }
  }

  @NonNull
  private static Map<String, List<String>> normalizeHeaders(@NonNull Map<String, String> headers) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headers}, (Object)null, changeQuickRedirect, true, 4740);
    if (proxyResult.isSupported) {
      return (Map)proxyResult.result;
    } else {
      // For example, {"Cookie":"a","cookie":"b"} becomes {"cookie":["a","b"]}. The order of values
      // within a list follows the input map's iteration order.
      Map<String, List<String>> result = new HashMap();
      Iterator iterator = headers.entrySet().iterator();

      while(iterator.hasNext()) {
        Map.Entry<String, String> header = (Map.Entry)iterator.next();
        String key = header.getKey().toLowerCase(Locale.US);
        List values = result.get(key);
        if (values == null) {
          values = new ArrayList(2);
          result.put(key, values);
        }

        values.add(header.getValue());
      }

      return result;
    }
  }
}
