/*
 * Generic callback with main-thread failure and success hooks, each receiving a payload of type T
 * that may be null.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

public interface IExtraAccountCallback<T> {
  @MainThread
  void onFailed(@Nullable T data);

  @MainThread
  void onSuccess(@Nullable T data);
}
