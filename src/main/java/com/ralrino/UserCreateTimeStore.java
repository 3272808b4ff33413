/*
 * Holds one user creation time string in a static field shared across the process. It starts
 * empty, and getUserCreateTime returns whatever setUserCreateTime last stored, including null.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;

public class UserCreateTimeStore {
    private static String userCreateTime = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setUserCreateTime(String userCreateTime) {
        UserCreateTimeStore.userCreateTime = userCreateTime;
    }

    public static String getUserCreateTime() {
        return userCreateTime;
    }
}
