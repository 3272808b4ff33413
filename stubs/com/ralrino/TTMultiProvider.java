// Stand-in for the ad SDK's multi-process provider (the ad service is not rebuilt): it keeps the values that the ad
// SDK's processes share, one table per first path segment of the uri, in memory.
package com.ralrino;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the ad SDK's provider, which extends ContentProvider and is reached through a content
 * uri, this stub is a plain class, so its tables live only in this object's memory.
 */
public class TTMultiProvider {
    private static final String[] COLUMNS = {"key", "value"};

    private final Map<String, Map<String, String>> tables = new HashMap<>();

    public boolean onCreate() {
        return true;
    }

    private synchronized Map<String, String> table(Uri uri) {
        String name = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        Map<String, String> table = tables.get(name);
        if (table == null) {
            table = new HashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Map.Entry<String, String> e : table(uri).entrySet()) {
            if (selectionArgs == null || selectionArgs.length == 0 || selectionArgs[0].equals(e.getKey())) {
                cursor.addRow(new Object[]{e.getKey(), e.getValue()});
            }
        }
        return cursor;
    }

    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + uri.getLastPathSegment();
    }

    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (values != null) {
            for (String key : values.keySet()) {
                table(uri).put(key, values.getAsString(key));
            }
        }
        return uri;
    }

    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Map<String, String> table = table(uri);
        if (selectionArgs == null || selectionArgs.length == 0) {
            int count = table.size();
            table.clear();
            return count;
        }
        return table.remove(selectionArgs[0]) != null ? 1 : 0;
    }

    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        return values == null ? 0 : values.size();
    }
}
