/*
 * Forwards foreground monitor callbacks as boolean dispatches, passing the background flag through
 * unchanged.
 */
package com.ralrino;

public class ForegroundEventSource extends BooleanEventSource implements ForegroundMonitor.ForegroundListener {
    @Override
    public void onForegroundChanged(boolean background) {
        dispatch(background);
    }
}
