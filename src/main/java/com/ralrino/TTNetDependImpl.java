package com.ralrino;

import android.content.Context;

import com.bytedance.ttnet.ITTNetDepend;
import com.bytedance.ugame.sdk.module.core.internal.network.TTService;

/**
 * What TTNet learns about the app: the context TTService was started with.
 */
public class TTNetDependImpl implements ITTNetDepend {
    @Override
    public Context getContext() {
        return TTService.getTTContext();
    }
}
