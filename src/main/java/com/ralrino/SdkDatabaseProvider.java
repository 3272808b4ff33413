/*
 * Lazily builds the Room database union_sdk.db, registering the 1-to-2 migration, behind a
 * double-checked singleton. init must run before the first getInstance, because the constructor
 * builds from the static appContext.
 */
package com.ralrino;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.bytedance.ugame.sdk.module.account.dao.SdkDatabase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SdkDatabaseProvider {
    private static Context appContext;
    private static volatile SdkDatabaseProvider instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private SdkDatabase database;
    public static String DB_NAME = "union_sdk.db";

    public static void init(Context context) {
        Object[] objects = {context};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect, true, 7348).isSupported) {
            return;
        }
        // Keeps the application context rather than the caller's context, so the static field does
        // not pin a shorter-lived context.
        appContext = context.getApplicationContext();
    }

    public static SdkDatabaseProvider getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7349);
        if (result.isSupported) {
            return (SdkDatabaseProvider) result.result;
        }
        // Double-checked locking over the volatile instance ensures the database builder runs only
        // once even when several threads ask at the same time.
        if (instance == null) {
            synchronized (SdkDatabaseProvider.class) {
                if (instance == null) {
                    instance = new SdkDatabaseProvider();
                }
            }
        }
        return instance;
    }

    private SdkDatabaseProvider() {
        database = Room.databaseBuilder(appContext, SdkDatabase.class, DB_NAME).addMigrations(SdkDatabase.migration1To2).build();
    }

    public SdkDatabase getDatabase() {
        return database;
    }

}
