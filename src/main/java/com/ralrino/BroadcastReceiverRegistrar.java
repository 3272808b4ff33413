/*
 * Registers a broadcast receiver either with an explicit intent filter or without one.
 */
package com.ralrino;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public interface BroadcastReceiverRegistrar {

    void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

    void registerReceiver(BroadcastReceiver receiver);
}
