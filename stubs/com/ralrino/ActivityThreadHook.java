// Stand-in for the plugin framework's hook of ActivityThread's handler (see FrameworkHook).
package com.ralrino;

public class ActivityThreadHook extends FrameworkHook {
}
