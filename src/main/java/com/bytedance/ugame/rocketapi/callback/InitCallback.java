/*
 * Reports the outcome of initialisation: an InitResult on success, or an error message on failure.
 */
package com.bytedance.ugame.rocketapi.callback;

public interface InitCallback {
    void onSuccess(InitResult initResult);
    void onFailed(String errorMsg);
}
