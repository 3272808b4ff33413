/*
 * Listener that receives a RealVerifyInfo on response, or a bare failure call.
 */
package com.bytedance.ugame.rocketapi.account;

public interface IRealVerifyListener {
  void onResponse(RealVerifyInfo info);

  void onFail();
}
