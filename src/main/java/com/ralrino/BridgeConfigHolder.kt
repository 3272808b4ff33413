/*
 * Holds one process-wide bridge config. If a registered BridgeService returns a config from
 * initBridgeConfig, that config is used. Otherwise a builder default is used: default flag false,
 * app type "nativeapp", cache on, flags C and D off. setBridgeConfig replaces it unconditionally,
 * and module registration and event emitting are passed to BridgeModules.
 */
package com.ralrino

import android.arch.lifecycle.Lifecycle

import com.bytedance.sdk.bridge.api.BridgeService

object BridgeConfigHolder {

    private val bridgeService:BridgeService? = ServiceRegistry.getService(BridgeService::class.java)

    // 默认配置
    private const val DEFAULT_FLAG = false
    private var appType: String = "nativeapp"
    private var useCache: Boolean = true

    private var bridgeConfig: BridgeConfig =
        bridgeService?.initBridgeConfig() ?: BridgeConfig.Builder()
            .setDefaultFlag(DEFAULT_FLAG)
            .setAppType(appType)
            .setUseCache(useCache)
            .setFlagC(false)
            .setFlagD(false)
            .build()

    fun setBridgeConfig(config: BridgeConfig) {
        bridgeConfig = config
    }

    fun getBridgeConfig(): BridgeConfig {
        return bridgeConfig
    }

    @Deprecated("请使用 implements BridgeService 形式进行初始化,这样有利于懒加载,可以不用再 application 阶段初始化.")
    fun setLegacyBridgeConfig(bridgeConfig: BridgeConfig){
        // initBridgeConfig is called again here, and the legacy config is applied only when it
        // returns null, so a service-provided config is never overwritten by this path.
        if(bridgeService?.initBridgeConfig() == null){
            this.bridgeConfig = bridgeConfig
        }
    }
    /**
     * 注册 JSB 方法
     * */
    fun registerModule(bridgeModule: Any) {
        BridgeModules.register(bridgeModule)
    }

    fun registerModuleWithLifecycle(bridgeModule: Any, lifecycle: Lifecycle) {
        BridgeModules.register(bridgeModule, lifecycle)
    }
    /**
     * 注册事件广播
     * */
    fun emitEvent(event: String, @BridgePrivilege privilege: String) {
        BridgeModules.emit(event, privilege)
    }
}
