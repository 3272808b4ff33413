package com.bytedance.ugame.framework.module.network;

import com.bytedance.ugame.framework.module.spi.IService;

/**
 * Hands out one IRetrofit per base URL.
 */
public interface IRetrofitService extends IService {

    IRetrofit getRetrofit(String baseUrl);
}
