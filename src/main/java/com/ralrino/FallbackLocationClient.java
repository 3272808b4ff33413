/*
 * Combines a primary and a fallback third-party location source behind one BDLocationClient
 * callback, and forwards fixes and errors to the supplied callback. start chooses the primary if
 * it is non-null, else the fallback, and stores the option and looper so a later switch can
 * restart with the same settings. Errors move work to the fallback: at once for a one-shot request
 * (interval 0), or once more than two errors arrive without a fix in between for continuous
 * requests. A failure to start is reported both as an error and to the failure handler.
 */
package com.ralrino;

import android.os.Looper;
import android.support.annotation.Nullable;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.IThirdPartLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;

/**
 * Starts the primary location source and switches to the fallback source after errors.
 */
public class FallbackLocationClient implements BDLocationClient.Callback {
    private final BDLocationClient.Callback callback;
    private final IThirdPartLocation primaryLocation;
    private final IThirdPartLocation fallbackLocation;
    private final LocationFailureHandler failureHandler;
    private IThirdPartLocation activeLocation;

    /**
     * Reset by start and by every delivered fix, so it counts errors since the last success.
     */
    private int errorCount;

    private boolean oneShot;

    private Looper looper;

    private LocationOption option;


    public FallbackLocationClient(BDLocationClient.Callback callback,
                                  IThirdPartLocation primaryThirdPartLocation,
                                  IThirdPartLocation fallbackThirdPartLocation,
                                  LocationFailureHandler handler) {
        this.callback = callback;
        this.primaryLocation = primaryThirdPartLocation;
        this.fallbackLocation = fallbackThirdPartLocation;
        failureHandler = handler;
    }

    public void start(LocationOption option, Looper looper) {
        // An interval of 0 marks a single-fix request, which changes how onError reacts.
        oneShot = option.getInterval() == 0;
        errorCount = 0;
        this.option = option;
        this.looper = looper;
        activeLocation = pickAvailable(primaryLocation, fallbackLocation);
        try {
            activeLocation.startLocation(this, option, looper);
        } catch (Exception e) {
            // 本身发生异常的时候回调给应用侧
            onError(new BDLocationException(e));
            failureHandler.onLocationStartFailed();
        }
    }

    public IThirdPartLocation pickAvailable(IThirdPartLocation primary, IThirdPartLocation fallback) {
        return primary != null ? primary : fallback;
    }

    public void stop() {
        if (activeLocation != null) {
            activeLocation.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(@Nullable BDLocation location) {
        errorCount = 0;
        callback.onLocationChanged(location);
    }

    @Override
    public void onError(BDLocationException error) {
        errorCount++;
        if (oneShot) {
            // In one-shot mode a successful switch swallows the error, because the fallback gets a
            // fresh attempt; if the client is already on the fallback, the switch returns false
            // and the error is forwarded.
            if (switchLocation(fallbackLocation)) return;
        } else {
            // In continuous mode the third error in a row makes errorCount 3 and triggers the
            // switch, but that error is still forwarded below.
            if (errorCount > 2) {
                switchLocation(fallbackLocation);
            }
        }
        callback.onError(error);
    }

    public boolean switchLocation(final IThirdPartLocation after) {
        // When the target is already active, nothing is restarted and false is returned, so
        // repeated errors on the fallback do not restart it.
        if (activeLocation != after) {
            activeLocation.stopLocation();
            activeLocation = after;
            // start
            try {
                activeLocation.startLocation(this, option, looper);
                return true;
            } catch (Exception e) {
                // 本身发生异常的时候回调给应用侧
                onError(new BDLocationException(e));
                failureHandler.onLocationStartFailed();
            }
        }
        return false;
    }
}
