// Stand-in for the plugin framework's activity-manager provider: only its process-sharing check, under the
// names the callers use (ac.b: may a component of process two join process one; ac.B: may these processes share).
package com.bytedance.mira.am;

import java.util.List;

public class PluginActivityManagerProvider {
    public interface ac {
        boolean b(String processName, String componentProcessName);

        boolean B(List<String> processNames);
    }
}
