/*
 * Integer codes for login methods plus the loginType IntDef annotation, which lets lint flag int
 * values outside these five. The codes are 1, 5, 6, 8 and 10, so they are not contiguous and
 * cannot serve as ranges or array indexes.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginType {

    /**
     * 游客登录
     */
    public static final int VISITOR = 1;

    /**
     * google 登录
     */
    public static final int GOOGLE = 5;

    /**
     * facebook 登录
     */
    public static final int FACEBOOK = 6;

    /**
     * line 登录
     */
    public static final int LINE = 8;

    /**
     * vk 登录
     */
    public static final int VK = 10;

    /**
     * Source retention means the annotation is gone after compilation, so it gives no runtime
     * check.
     */
    @IntDef({
        VISITOR,
        GOOGLE,
        FACEBOOK,
        LINE,
        VK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface loginType {}
}
