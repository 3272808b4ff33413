/*
 * Callback with three main-thread outcomes, failed, success and logout, each taking a nullable
 * payload of type T.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

public interface ISwitchCallback<T> {
  @MainThread
  void onFailed(@Nullable T data);

  @MainThread
  void onSuccess(@Nullable T data);

  @MainThread
  void onLogout(@Nullable T data);
}
