/*
 * Declares a source that supplies cloud data as LiveData of a Resource wrapping RequestCloudData.
 */
package com.ralrino;

import android.arch.lifecycle.LiveData;

import com.bytedance.ugame.framework.module.network.Resource;
import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;

public interface CloudDataSource {

  LiveData<Resource<RequestCloudData>> requestCloud();
}
