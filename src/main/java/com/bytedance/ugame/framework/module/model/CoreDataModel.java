/*
 * Plain data holder for splash screen settings and the main activity name.
 */
package com.bytedance.ugame.framework.module.model;

import android.support.annotation.Keep;

@Keep
public class CoreDataModel {

    //启动界面的长度
    public int splashLength;

    //是否有启动屏
    public boolean hasSplash;

    //主Activity
    public String mainActivityName;
}
