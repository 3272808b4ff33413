// Stand-in for the ad service's provider module (the ad service is not rebuilt): hands out one TTMultiProvider.
package com.bytedance.ugame.module.ad.provider

import com.ralrino.TTMultiProvider

class AdProviderService : IAdProviderService {
    private val provider = TTMultiProvider()

    override fun getTTMultiProvider(): TTMultiProvider = provider
}
