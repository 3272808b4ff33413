// Stand-in for the JS bridge library: registers bridge objects for every page and sends events to pages.
package com.ralrino

import android.arch.lifecycle.Lifecycle

object BridgeModules {
    fun register(bridgeModule: Any) = BridgeRegistry.addBridge(bridgeModule)

    fun register(bridgeModule: Any, lifecycle: Lifecycle) = BridgeRegistry.addBridge(bridgeModule)

    fun emit(event: String, privilege: String) = BridgeRegistry.emit(event)
}
