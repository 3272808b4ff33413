/*
 * Service that exposes a shared TTMultiProvider to its callers.
 */
package com.bytedance.ugame.module.ad.provider

import com.bytedance.ugame.framework.module.spi.IService
import com.ralrino.TTMultiProvider

interface IAdProviderService : IService {
    fun getTTMultiProvider(): TTMultiProvider
}
