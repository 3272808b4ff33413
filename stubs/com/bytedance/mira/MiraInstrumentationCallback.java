// Stand-in for the plugin framework's Instrumentation callback: the host may hand one over; the stand-in calls
// nothing on it, as it hooks no Instrumentation.
package com.bytedance.mira;

public interface MiraInstrumentationCallback {
}
