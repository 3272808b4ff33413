/*
 * Tells whether the named class loads through this class's loader without being initialized; any
 * Throwable, linkage errors included, means false.
 */
package com.ralrino;

public class ReflectClassUtils {
    public static boolean classExists(String className) {
        try {
            Class.forName(className, false, ReflectClassUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
