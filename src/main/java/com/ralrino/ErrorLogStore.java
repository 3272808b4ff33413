/*
 * Stores ErrorLog rows through the generic store manager, pointing it at the t_image table and its
 * create statement. It reuses LocalLogStore's column mapping, so error rows have the same columns
 * as the main log rows.
 */
package com.ralrino;

import android.content.ContentValues;
import android.content.Context;

/** The error log table (t_image). */
public class ErrorLogStore extends AbsStoreManager<ErrorLog> {
    public ErrorLogStore(Context context, String name) {
        super(context, name);
    }

    @Override
    public String getPath() {
        return storeName;
    }

    @Override
    public String getTableName() {
        return SpecialMonitorDbHelper.t_image;
    }

    @Override
    ContentValues toContentValues(ErrorLog log) {
        return LocalLogStore.toValues(log);
    }

    @Override
    String getCreateTableSql() {
        return SpecialMonitorDbHelper.CREATE_IMAGE_TABLE;
    }
}
