// Stand-in for the monitor library's log provider: content://<package>.monitor/<monitor>/<table> over one database
// per monitor with the tables of SpecialMonitorDbHelper; a(..) runs raw SQL for the stores.
package com.bytedance.frameworks.core.monitor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ralrino.SpecialMonitorDbHelper;

import java.util.HashMap;
import java.util.Map;

public class MonitorContentProvider extends ContentProvider {
    private static final Map<String, SQLiteOpenHelper> sHelpers = new HashMap<>();

    /** One database per monitor (the uri's first path segment), with the monitor tables, for the process. */
    private static synchronized SQLiteDatabase db(Context context, Uri uri) {
        String name = uri.getPathSegments().get(0);
        SQLiteOpenHelper helper = sHelpers.get(name);
        if (helper == null) {
            final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            helper = new SQLiteOpenHelper(app, "monitor_" + name + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    new SpecialMonitorDbHelper(app).onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            sHelpers.put(name, helper);
        }
        return helper.getWritableDatabase();
    }

    public static Cursor a(Context context, Uri uri, String sql, String[] args) {
        return db(context, uri).rawQuery(sql, args);
    }

    public static void a(Context context, Uri uri, String sql) {
        SQLiteDatabase db = db(context, uri);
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
        return db(getContext(), uri).query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db(getContext(), uri).insert(uri.getLastPathSegment(), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db(getContext(), uri).delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db(getContext(), uri).update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }
}
