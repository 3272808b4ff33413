// Stand-in for the monitoring library's reporter of states that should not happen.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void ensureNotReachHere(Throwable throwable, String message);
}
