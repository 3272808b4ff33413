// Stand-in for the monitor library's log provider: content://<package>.monitor/<path>/<table> over the monitor
// database (SpecialMonitorDbHelper); a(..) runs raw SQL for the stores.
package com.bytedance.frameworks.core.monitor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralrino.SpecialMonitorDbHelper;

public class MonitorContentProvider extends ContentProvider {
    private static SpecialMonitorDbHelper sHelper;

    /** One database for the process, as the stores that write it live as long as the process. */
    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new SpecialMonitorDbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sHelper.getWritableDatabase();
    }

    public static Cursor a(Context context, Uri uri, String sql, String[] args) {
        return db(context).rawQuery(sql, args);
    }

    public static void a(Context context, Uri uri, String sql) {
        SQLiteDatabase db = db(context);
        for (String statement : sql.split(";")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db(getContext()).query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db(getContext()).insert(uri.getLastPathSegment(), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db(getContext()).delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db(getContext()).update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }
}
