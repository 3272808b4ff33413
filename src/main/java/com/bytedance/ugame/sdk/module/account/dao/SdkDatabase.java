/*
 * Declares the Room database that holds the request_cloud and user_info tables at schema version
 * 2, with one abstract accessor per table's DAO and the one migration that lifts a version 1
 * database to version 2 by adding a nullable column.
 */
package com.bytedance.ugame.sdk.module.account.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ugame.sdk.module.account.pojo.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralrino.RequestCloudDao;
import com.ralrino.UserInfoDao;

@Database(entities = {RequestCloudData.class, UserInfoData.class}, version = 2, exportSchema = false)
public abstract class SdkDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RequestCloudDao requestCloudDao();
    public abstract UserInfoDao userInfoDao();

    // Adds pangolin_info as nullable TEXT with no default, so existing rows get NULL; this matches
    // the nullable TEXT column that the version 2 check in SdkDatabase_Impl expects. When
    // PatchProxy reports isSupported, the ALTER is skipped entirely.
    public static final Migration migration1To2 = new Migration(1, 2) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (PatchProxy.proxy(new Object[]{database}, this, changeQuickRedirect, false, 7336).isSupported) {
                return;
            }
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN pangolin_info TEXT");
        }
    };
}
