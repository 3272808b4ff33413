/*
 * Callback exposing two argument-free hooks, onExit and noExitDialog.
 */
package com.bytedance.ugame.rocketapi.account;

public interface IExitCallback {
  void onExit();

  void noExitDialog();
}
