// Stand-in for the Mi push service's check of a message: whether the package it is for is installed here.
package com.xiaomi.push.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.xmpush.thrift.af;

public class bm {
    public static boolean a(Context context, af message) {
        try {
            context.getPackageManager().getPackageInfo(message.f, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }
}
