// Stand-in for the plugin framework's hook of the PackageManager (see FrameworkHook).
package com.ralrino;

public class PackageManagerHook extends FrameworkHook {
}
