/*
 * Stores monitor log rows and app version rows through the monitor content provider, creating both
 * tables when the store is constructed. Log rows point to a version by version_id.
 * insertVersionInfo yields that id, and the read methods return the latest version or a given one.
 * ErrorLogStore reuses toValues, so both tables share one column layout.
 */
package com.ralrino;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.frameworks.core.monitor.MonitorContentProvider;

/**
 * The monitor's main log table, plus the table of app versions that its rows point to by version_id.
 */
public class LocalLogStore extends AbsStoreManager<LogEntry> {
    private static final String VERSION_TABLE = "t_version";

    public LocalLogStore(Context context, String name) {
        super(context, name);
        // Rewrites the start of the shared create statement, so the table takes getTableName's
        // name and creating it again on a later start does nothing.
        MonitorContentProvider.a(mContext, getUri(), getCreateTableSql().replace("CREATE TABLE t_apiall",
                "CREATE TABLE IF NOT EXISTS " + getTableName()));
        MonitorContentProvider.a(mContext, getUri(), "CREATE TABLE IF NOT EXISTS " + VERSION_TABLE
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, version_code TEXT, version_name TEXT,"
                + " manifest_version_code TEXT, update_version_code TEXT )");
    }

    @Override
    public String getPath() {
        return storeName;
    }

    @Override
    public String getTableName() {
        return "t_local_log";
    }

    @Override
    ContentValues toContentValues(LogEntry log) {
        return toValues(log);
    }

    static ContentValues toValues(LogEntry log) {
        ContentValues cv = new ContentValues();
        cv.put("type", log.type);
        cv.put("type2", log.type2);
        cv.put("data", log.data);
        cv.put("version_id", log.versionId);
        cv.put("sid", log.sessionId);
        // A timestamp of zero or less is replaced with the current time, so every row gets a
        // creation time.
        cv.put("createtime", log.timestamp > 0 ? log.timestamp : System.currentTimeMillis());
        cv.put("is_sampled", log.isSampled ? 1 : 0);
        return cv;
    }

    public synchronized VersionInfo getLastVersionInfo() {
        // The highest _id is the latest insert, since AUTOINCREMENT never reuses ids.
        return readVersion("SELECT * FROM " + VERSION_TABLE + " ORDER BY _id DESC LIMIT 1", null);
    }

    public synchronized VersionInfo getVersionInfo(long id) {
        return readVersion("SELECT * FROM " + VERSION_TABLE + " WHERE _id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized long insertVersionInfo(VersionInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("version_code", info.versionCode);
        cv.put("version_name", info.versionName);
        cv.put("manifest_version_code", info.manifestVersionCode);
        cv.put("update_version_code", info.updateVersionCode);
        android.net.Uri uri = mContext.getContentResolver().insert(getUri().buildUpon().path(getPath() + "/" + VERSION_TABLE).build(), cv);
        // The provider's answer ends in the new row id, so ".../t_version/7" gives 7. A null
        // answer leaves -1 on the info and as the return value.
        info.id = uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        return info.id;
    }

    private VersionInfo readVersion(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = MonitorContentProvider.a(mContext, getUri(), sql, args);
            // No cursor or no row gives null; only the first row is read.
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }
            VersionInfo info = new VersionInfo(cursor.getString(cursor.getColumnIndex("version_code")),
                    cursor.getString(cursor.getColumnIndex("version_name")),
                    cursor.getString(cursor.getColumnIndex("manifest_version_code")),
                    cursor.getString(cursor.getColumnIndex("update_version_code")));
            info.id = cursor.getLong(cursor.getColumnIndex("_id"));
            return info;
        } finally {
            // Runs on every path, including the early null return and a thrown exception.
            closeCursor(cursor);
        }
    }

    /** The provider owns the database, and rows stay for the next start: nothing to close. */
    public void release() {
    }
}
