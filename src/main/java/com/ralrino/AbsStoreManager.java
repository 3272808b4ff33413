/*
 * Stores monitor log entries in a content-provider table and reads them back. Rows can be written
 * one at a time or in batches of up to 100. They can be read by create-time range, by type or by
 * the sampled flag, and deleted by id, time or version. Subclasses supply the path, the table name
 * and the row mapping, and every query is built from the shared column names and URI. Two cached
 * counters, total rows and sampled rows, are adjusted on insert and delete so the size limit can
 * be checked without counting the table each time. Most methods run under the instance monitor,
 * and provider failures are mostly reported and swallowed rather than thrown.
 */
package com.ralrino;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.core.monitor.MonitorContentProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Every method that may be hot-patched first asks the patch proxy. When the proxy reports the call
 * as supported, its result replaces the whole method body.
 */
public abstract class AbsStoreManager<T extends LogEntry> {
    private static final String TAG = "AbsStoreManager";
    /** 每次最多插入BATCH_SIZE条记录 */
    private static final int BATCH_SIZE = 100;

    private static final int WEED_OUT_COUNT = 5000;

    public static ChangeQuickRedirect changeQuickRedirect;

    protected String authority;
    /**
     * A value of -1 means unknown. ensureSpaceFor recounts the table whenever this is zero or
     * below, so a failed count of -1 is simply retried on the next insert.
     */
    private volatile long localLogCount = -1;
    /**
     * A value of -1 means unknown, and getSampledLogCount recounts in that case. Insert paths
     * reset it to 0 before their first increment so they never count up from -1.
     */
    private long sampledLogCount = -1;
    /**
     * This counts how many cached sampled-count reads have happened since the last real count.
     */
    private int fastReadCount = 0;

    /**
     * These field initializers call overridable methods, including the abstract getTableName,
     * during construction and before subclass fields are set. Overrides must therefore return
     * their values without relying on subclass instance state. The column order id, version, data
     * matches the cursor indexes 0, 1 and 2 used in getLegacyLogs.
     */
    private final String[] queryColumns = {getIdColumn(), getVersionIdColumn(), getDataColumn()};
    private final String[] sampledColumns = {getIdColumn(), getTypeColumn(), getVersionIdColumn(), getDataColumn()};
    /**
     * The three placeholders are minimum time, maximum time and type2, in that order. Rows with
     * any delete flag set are excluded.
     */
    private final String rangeSelection = getCreateTimeColumn() + " >=? AND " + getCreateTimeColumn() + " <=? AND "
            + getDeleteFlagColumn() + " IS NULL  AND " + getType2Column() + " = ? ";
    private final String orderByAsc = getIdColumn() + " ASC ";
    /**
     * The same range as rangeSelection, plus a fourth placeholder for the version id.
     */
    private final String legacyDeleteSelection = getCreateTimeColumn() + " >=? AND " + getCreateTimeColumn() + " <=? AND "
            + getDeleteFlagColumn() + " IS NULL  AND " + getType2Column() + " = ? AND " + getVersionIdColumn() + " = ? ";
    private final String SAMPLED_COUNT_SQL = "SELECT count(*) from " + getTableName() + " WHERE " + getSampledColumn() + " = 1";
    private final String TOTAL_COUNT_SQL = "SELECT count(*) FROM " + getTableName();

    protected Context mContext;

    protected Uri mUri = null;

    // 本地日志条数上限, 默认40000
    protected long retentionMillis = 200 * 200;
    protected String storeName;

    /**
     * Only the application context is kept, so a shorter-lived context passed in is not retained.
     * If getPackageName throws, authority stays null and the URI is later built with the text
     * "null".
     */
    public AbsStoreManager(Context ctx, String storeName) {
        this.storeName = storeName;

        if (ctx instanceof Application) {
            mContext = ctx;
        } else {
            mContext = ctx.getApplicationContext();
        }
        try {
            authority = ctx.getPackageName() + ".monitor";
        } catch (Throwable e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.<init>");
        }
    }

    public Uri getUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        if (mUri == null) {
            mUri = Uri.parse("content://" + authority + "/" + getPath() + "/" + getTableName());
        }
        return mUri;
    }

    /**
     * Returns the new row id parsed from the last segment of the returned URI; for example
     * ".../t_apiall/42" gives 42. A null log, a null URI or any failure gives -1. A non-numeric
     * segment gives 1, because the row was still inserted.
     */
    public synchronized <I extends T> long insertLog(I log) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 3917);
        if (result.isSupported) {
            return (Long) result.result;
        }
        Uri uri;
        if (log == null) {
            return -1;
        }
        try {
            // Room is made before inserting, so the limit check already includes this one new row.
            ensureSpaceFor(1);
            ContentValues cv = toContentValues(log);
            uri = mContext.getContentResolver().insert(getUri(), cv);
            if (uri == null) {
                return -1;
            }
            // Both counters change only after the provider returns a URI, so a failed insert
            // leaves them untouched.
            this.localLogCount++;
            if (log.isSampled) {
                if (this.sampledLogCount < 0) {
                    this.sampledLogCount = 0;
                }
                this.sampledLogCount++;
            }
            try {
                return Long.parseLong(uri.getLastPathSegment());
            } catch (Exception e2) {
                ExceptionMonitor.getInstance().ensureNotReachHere(e2, "MONITORLIB_DB:AbsStoreManager.insertLocalLog");
                return 1;
            }
        } catch (Exception e3) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e3, "MONITORLIB_DB:AbsStoreManager.insertLocalLog");
            return -1;
        }
    }

    /**
     * Logs are written in chunks of at most BATCH_SIZE. For example, 250 logs become three
     * applyBatch calls of 100, 100 and 50. A failing chunk is reported and the loop goes on with
     * the next one, and localLogCount grows only by the chunks that were applied.
     */
    protected void insertLogBatch(List<? extends T> logs) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{logs}, this, changeQuickRedirect, false, 3918).isSupported) {
                return;
            }
            if (logs == null || logs.size() == 0) {
                return;
            }
            int count = logs.size();
            // Space is checked once for the whole list, before any chunk is written.
            ensureSpaceFor(logs.size());
            int i = 0;
            while (i < count) {
                // The initial capacity of 8 is only a starting size; the list grows up to
                // BATCH_SIZE operations.
                ArrayList<ContentProviderOperation> batch = new ArrayList<>(8);
                int j = 0;
                for (; j < BATCH_SIZE && i < count; i++, j++) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(getUri());
                    LogEntry log = logs.get(i);
                    if (log.isSampled) {
                        if (this.sampledLogCount < 0) {
                            this.sampledLogCount = 0;
                        }
                        this.sampledLogCount++;
                    }
                    builder.withValues(toContentValues((T) log));
                    batch.add(builder.build());
                }
                try {
                    this.mContext.getContentResolver().applyBatch(this.authority, batch);
                    this.localLogCount += batch.size();
                } catch (Exception e) {
                    ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.insertLocalLogBatch");
                }
            }
        }
    }

    /**
     * The limitation string must be "offset,count". For example, "0,1" becomes " LIMIT 1 OFFSET
     * 0"; any other shape, or null, reads without a limit. An empty type, no rows or any failure
     * returns an empty list, and the cursor is always closed in the finally block.
     */
    public synchronized List<LogEntry> getLegacyLogs(long createTimeMin, long createTimeMax, String type, String limitation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(createTimeMin), new Long(createTimeMax), type, limitation},
                this, changeQuickRedirect, false, 3919);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(type)) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            // The argument order must match the placeholders in rangeSelection.
            String[] selectionArgs = new String[]{String.valueOf(createTimeMin), String.valueOf(createTimeMax), type};
            String[] limitationArr = limitation != null ? limitation.split(",") : new String[0];
            String limit = "";
            if (limitationArr.length == 2) {
                limit = " LIMIT " + limitationArr[1] + " OFFSET " + limitationArr[0];
            }
            cursor = mContext.getContentResolver().query(getUri(), this.queryColumns, this.rangeSelection, selectionArgs, this.orderByAsc + limit);
            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }
            List<LogEntry> logs = new LinkedList<>();
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                long versionId = cursor.getLong(1);
                String data = cursor.getString(2);
                // The requested type is stamped on every entry instead of being read from the row.
                logs.add(LogEntry.ofType(type).withVersionId(versionId).withData(data).withId(id));
            }
            return logs;
        } catch (Throwable e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLegacyLog");
        } finally {
            closeCursor(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Unlike getLegacyLogs, this reads deleted-flag rows too and filters on any number of type2
     * values. For example, types [a, b] adds "type2 IN ( ?,? )" with the arguments [min, max, a,
     * b]. A null or empty list filters by time only. The limitation string works as in
     * getLegacyLogs.
     */
    public synchronized List<LogEntry> getLocalLogs(long createTimeMin, long createTimeMax, List<String> types, String limitation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(createTimeMin), new Long(createTimeMax), types, limitation},
                this, changeQuickRedirect, false, 3920);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        try {
            String selection = getCreateTimeColumn() + " >=? AND " + getCreateTimeColumn() + " <=? ";
            String[] selectionArgs = null;
            if (types == null || types.size() <= 0) {
                selectionArgs = new String[]{String.valueOf(createTimeMin), String.valueOf(createTimeMax)};
            } else {
                selection = selection + " AND " + getType2Column() + " IN ( " + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + " )";
                // Two slots for the time bounds come first, then one slot per type, in the same
                // order as the placeholders.
                selectionArgs = new String[(types.size() + 2)];
                selectionArgs[0] = String.valueOf(createTimeMin);
                selectionArgs[1] = String.valueOf(createTimeMax);
                for (int i = 0; i < types.size(); i++) {
                    selectionArgs[i + 2] = types.get(i);
                }
            }
            String[] limitationArr = limitation != null ? limitation.split(",") : new String[0];
            String limit = "";
            if (limitationArr.length == 2) {
                limit = " LIMIT " + limitationArr[1] + " OFFSET " + limitationArr[0];
            }
            // The type is read too, because the caller picks the store to delete from by it.
            cursor = mContext.getContentResolver().query(getUri(), this.sampledColumns, selection, selectionArgs, this.orderByAsc + limit);
            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }
            List<LogEntry> logs = new LinkedList<>();
            while (true) {
                if (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Column positions follow sampledColumns: id, type, version, data.
                    logs.add(new LogEntry(id, cursor.getString(1), cursor.getLong(2), cursor.getString(3)));
                } else {
                    return logs;
                }
            }
        } catch (Throwable t) {
            ExceptionMonitor.getInstance().ensureNotReachHere(t, "MONITORLIB_DB:AbsStoreManager.getLocalLog");
        } finally {
            closeCursor(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Reads only the first matching row, which has the lowest id, to learn its version id. It then
     * deletes every row in the same time range and type2 that carries that version. For example,
     * if the oldest match has version 7, only the version-7 rows in the range are removed. Cached
     * counters are not adjusted here.
     */
    public synchronized void deleteLegacyLog(long createTimeMin, long createTimeMax, String type) {
        if (PatchProxy.proxy(new Object[]{new Long(createTimeMin), new Long(createTimeMax), type}, this, changeQuickRedirect, false, 3921).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        List<LogEntry> logs = getLegacyLogs(createTimeMin, createTimeMax, type, "0,1");
        if (CollectionUtils.isEmpty(logs)) {
            return;
        }
        try {
            long versionMin = logs.get(0).versionId;
            String[] selectionArgs = new String[]{String.valueOf(createTimeMin), String.valueOf(createTimeMax), type, String.valueOf(versionMin)};
            mContext.getContentResolver().delete(getUri(), this.legacyDeleteSelection, selectionArgs);
        } catch (Throwable e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.deleteLegacyLog");
        }
    }

    /**
     * Selects rows with is_sampled equal to 1 and no delete flag, optionally filtered on the type
     * column, not type2. Results are ordered by id, and the limit is appended to the sort clause
     * as a number. Column positions are looked up by name instead of by index.
     */
    public synchronized List<? extends LogEntry> getSampledLogs(List<String> types, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{types, new Integer(limit)}, this, changeQuickRedirect, false, 3922);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        try {
            String selection = getSampledColumn() + " = ? AND " + getDeleteFlagColumn() + " IS NULL ";
            String[] selectionArgs = null;
            if (types == null || types.size() <= 0) {
                // The single argument "1" fills the is_sampled placeholder.
                selectionArgs = new String[]{String.valueOf(1)};
            } else {
                selection = selection + " AND " + getTypeColumn() + " IN ( " + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + " ) ";
                selectionArgs = new String[(types.size() + 1)];
                selectionArgs[0] = String.valueOf(1);
                for (int i = 0; i < types.size(); i++) {
                    selectionArgs[i + 1] = types.get(i);
                }
            }
            cursor = mContext.getContentResolver().query(getUri(), this.sampledColumns, selection, selectionArgs, this.orderByAsc + " LIMIT " + limit);
            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }
            List<LogEntry> sampledLogs = new LinkedList<>();
            int indexId = cursor.getColumnIndex(getIdColumn());
            int indexType = cursor.getColumnIndex(getTypeColumn());
            int indexVersion = cursor.getColumnIndex(getVersionIdColumn());
            int indexData = cursor.getColumnIndex(getDataColumn());
            while (cursor.moveToNext()) {
                sampledLogs.add(new LogEntry(cursor.getLong(indexId), cursor.getString(indexType), cursor.getLong(indexVersion), cursor.getString(indexData)));
            }
            return sampledLogs;
        } catch (Throwable t) {
            ExceptionMonitor.getInstance().ensureNotReachHere(t, "MONITORLIB_DB:AbsStoreManager.getLogSampled");
            Log.e(TAG, "obtain monitor logs failed:" + t.toString());
        } finally {
            closeCursor(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Returns the first column of the first row of the sampled-count query. It returns -1 when
     * there is no row or the query fails.
     */
    public synchronized long countSampledLogs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long logCount = -1;
        Cursor cursor = null;
        try {
            cursor = MonitorContentProvider.a(this.mContext, getUri(), this.SAMPLED_COUNT_SQL, null);
            if (cursor != null && cursor.moveToNext()) {
                logCount = cursor.getLong(0);
            }
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLogSampledCountInner");
        } finally {
            closeCursor(cursor);
        }
        return logCount;
    }

    /**
     * The cached value is returned until fastReadCount passes 10. After a recount the counter is
     * 0, the next calls raise it from 1 up to 11, and the call that sees 11 recounts. That gives
     * 11 cached reads between database counts. A negative cache, including a failed count of -1,
     * forces a recount.
     */
    public synchronized long getSampledLogCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3924);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (MonitorLogger.isDebugMode()) {
            logInfo(getClass().getSimpleName() + " -> getLogSampledCount, mTotalSampleCount: " + this.sampledLogCount + " , mFastReadSampleTimes: " + this.fastReadCount);
        }
        // 缓存的计数最多连续读取10次, 之后重新从数据库统计
        if (this.sampledLogCount < 0 || this.fastReadCount > 10) {
            this.sampledLogCount = countSampledLogs();
            this.fastReadCount = 0;
        } else {
            this.fastReadCount++;
        }
        return this.sampledLogCount;
    }

    /**
     * Both bounds are inclusive, and rows are counted regardless of the delete flag. Failure gives
     * -1.
     */
    public synchronized long countLogsInTime(long begin, long end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(begin), new Long(end)}, this, changeQuickRedirect, false, 3925);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long logCount = -1;
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM " + getTableName() + " WHERE " + getCreateTimeColumn() + " >= ? AND " + getCreateTimeColumn() + " <= ?";
            String[] params = new String[]{String.valueOf(begin), String.valueOf(end)};
            cursor = MonitorContentProvider.a(this.mContext, getUri(), sql, params);
            if (cursor != null && cursor.moveToNext()) {
                logCount = cursor.getLong(0);
            }
            return logCount;
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLogCountInTime");
            return -1;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Counts every row in the table. This is the source for localLogCount when the cache is
     * unknown.
     */
    public synchronized long countAllLogs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3926);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long logTotalCount = -1;
        Cursor cursor = null;
        try {
            cursor = MonitorContentProvider.a(this.mContext, getUri(), this.TOTAL_COUNT_SQL, null);
            if (cursor != null && cursor.moveToNext()) {
                logTotalCount = cursor.getLong(0);
            }
            return logTotalCount;
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.getLogTotalCount");
            return -1;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * For example, with a limit of 40000, a cached count of 39950 and 100 new rows, the total of
     * 40050 reaches the limit, so the 5000 oldest unsampled rows are dropped. The drop size is
     * fixed and does not depend on logCount.
     */
    private synchronized void ensureSpaceFor(long logCount) {
        if (PatchProxy.proxy(new Object[]{new Long(logCount)}, this, changeQuickRedirect, false, 3927).isSupported) {
            return;
        }
        if (MonitorLogger.isDebugMode()) {
            logInfo(getClass().getSimpleName() + " -> deleteLocalLogByIds:");
        }
        if (this.localLogCount <= 0) {
            this.localLogCount = countAllLogs();
        }
        // 超过上限时淘汰最早的未采样日志
        if (this.localLogCount + logCount >= getRetentionMillis()) {
            weedOutOldLogs(5000);
        }
    }

    protected long getRetentionMillis() {
        return this.retentionMillis;
    }

    /**
     * Deletes up to logCount of the lowest-id rows whose is_sampled is 0; sampled rows are never
     * removed here. The cached total is lowered by the requested amount before the version
     * clean-up runs. A zero or negative count does nothing.
     */
    public synchronized void weedOutOldLogs(long logCount) {
        if (PatchProxy.proxy(new Object[]{new Long(logCount)}, this, changeQuickRedirect, false, 3928).isSupported) {
            return;
        }
        if (logCount <= 0) {
            return;
        }
        try {
            String sql = " DELETE FROM " + getTableName() + " WHERE _id IN (SELECT _id FROM " + getTableName()
                    + " WHERE is_sampled = 0 ORDER BY _id ASC LIMIT " + logCount + ")";
            MonitorContentProvider.a(this.mContext, getUri(), sql);
            this.localLogCount -= logCount;
            weedOutVersionIfNeeded();
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.weedOutOldLogs");
        }
    }

    /**
     * Only the version id of the first row, in ascending id order, is used, and it is passed on as
     * the cut-off for weedOutVersionTable. An empty table does nothing.
     */
    private synchronized void weedOutVersionIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929).isSupported) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(getUri(), new String[]{getVersionIdColumn()}, null, null, this.orderByAsc);
            if (cursor != null && cursor.moveToNext()) {
                weedOutVersionTable(cursor.getLong(0));
            }
        } catch (Throwable e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.weedOutVersionTableIfNeed");
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Deletes rows whose create time is strictly below the given value. A negative value is
     * ignored. The cached counters are not changed.
     */
    public synchronized void cleanExpiredLogs(long weedOutMinTime) {
        if (PatchProxy.proxy(new Object[]{new Long(weedOutMinTime)}, this, changeQuickRedirect, false, 3930).isSupported) {
            return;
        }
        if (weedOutMinTime < 0) {
            return;
        }
        try {
            mContext.getContentResolver().delete(getUri(), getCreateTimeColumn() + "< ? ", new String[]{String.valueOf(weedOutMinTime)});
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.cleanExpiredLog");
        }
    }

    /**
     * Deletes rows whose id column is below the given value. A negative value is ignored.
     */
    public synchronized void weedOutVersionTable(long versionId) {
        if (PatchProxy.proxy(new Object[]{new Long(versionId)}, this, changeQuickRedirect, false, 3931).isSupported) {
            return;
        }
        if (versionId < 0) {
            return;
        }
        try {
            mContext.getContentResolver().delete(getUri(), getIdColumn() + "< ? ", new String[]{String.valueOf(versionId)});
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.weedOutVersionTable");
        }
    }

    /**
     * Accepts null and an already closed cursor, so every finally block can call it without
     * checking first.
     */
    protected static void closeCursor(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 3932).isSupported) {
            return;
        }
        try {
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.safeCloseCursor");
        }
    }

    /**
     * Returns 1 on success rather than the number of rows removed. It returns -1 for empty input,
     * for input that fails the digit check, or for a failure. For example, "3, 5,7" passes, while
     * text with a letter or a minus sign is rejected. Cached counters are not changed.
     */
    public synchronized int deleteLogsByIds(String ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 3933);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(ids)) {
            return -1;
        }
        // ids会直接拼进SQL, 只接受逗号分隔的数字
        if (!ids.matches("[0-9,\\s]+")) {
            return -1;
        }
        try {
            MonitorContentProvider.a(this.mContext, getUri(), "delete from " + getTableName() + " where _id in ( " + ids + " )");
            return 1;
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.deleteLocalLogByIds");
            return -1;
        }
    }

    /**
     * Builds one delete per id, in chunks of at most BATCH_SIZE; for example, 150 ids give two
     * applyBatch calls of 100 and 50. localLogCount drops only for chunks that were applied, while
     * sampledLogCount drops by the full list size. The list size is returned even if chunks fail,
     * and an empty or null list gives -1.
     */
    public int deleteLocalLogs(List<Long> logIdList) {
        synchronized (this) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{logIdList}, this, changeQuickRedirect, false, 3934);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (logIdList == null || logIdList.size() == 0) {
                return -1;
            }
            if (MonitorLogger.isDebugMode()) {
                logInfo(getClass().getSimpleName() + " -> deleteLocalLogByIds:");
            }
            int count = logIdList.size();
            int i = 0;
            while (i < count) {
                ArrayList<ContentProviderOperation> batch = new ArrayList<>(32);
                int j = 0;
                for (; j < BATCH_SIZE && i < count; i++, j++) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(getUri());
                    builder.withSelection(getIdColumn() + " = ? ", new String[]{String.valueOf(logIdList.get(i))});
                    batch.add(builder.build());
                }
                try {
                    this.mContext.getContentResolver().applyBatch(this.authority, batch);
                    this.localLogCount -= batch.size();
                } catch (Exception e) {
                    ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.deleteLocalLogByIds");
                }
            }
            this.sampledLogCount -= count;
            return count;
        }
    }

    /**
     * The per-store value from SettingsRegistry becomes the row limit, with the fallback rules of
     * setRetentionMillis.
     */
    public void updateRetentionFromConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935).isSupported) {
            return;
        }
        setRetentionMillis(SettingsRegistry.getMaxSizeBytes(this.storeName));
    }

    /**
     * A zero or negative value falls back to 8 * 5000 = 40000. Any positive value is used as
     * given.
     */
    public void setRetentionMillis(long retentionMillis) {
        if (retentionMillis <= 0) {
            this.retentionMillis = 8 * 5000;
        } else {
            this.retentionMillis = retentionMillis;
        }
    }

    /**
     * The drop and the create run in one statement string, so the table is rebuilt empty with the
     * columns from getCreateTableSql. Cached counters are not reset here.
     */
    public synchronized void reCreateTable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936).isSupported) {
            return;
        }
        try {
            MonitorContentProvider.a(this.mContext, getUri(), "DROP TABLE IF EXISTS " + getTableName() + ";" + getCreateTableSql());
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "MONITORLIB_DB:AbsStoreManager.reCreateTable");
        }
    }

    /**
     * Messages are tagged with the store name so logs from several stores can be told apart.
     */
    private void logInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3937).isSupported) {
            return;
        }
        MonitorLogger.i(MonitorLogger.STORE_TAG + "[" + this.storeName + "]", msg);
    }

    private void logError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3938).isSupported) {
            return;
        }
        MonitorLogger.e(MonitorLogger.STORE_TAG + "[" + this.storeName + "]", msg);
    }

    /**
     * The path becomes the segment between the authority and the table name in the URI.
     */
    public abstract String getPath();

    /**
     * This name is used both in the URI and in raw SQL, and it is read during construction by the
     * field initializers.
     */
    public abstract String getTableName();

    /**
     * Maps one entry to the column values for a single insert. Both insert paths call it.
     */
    abstract ContentValues toContentValues(T t);

    /**
     * The column-name methods are package-private so subclasses can override them. They are read
     * during construction, when the query strings above are built.
     */
    String getCreateTimeColumn() {
        return "createtime";
    }

    String getVersionIdColumn() {
        return "version_id";
    }

    String getIdColumn() {
        return "_id";
    }

    String getDataColumn() {
        return "data";
    }

    String getTypeColumn() {
        return "type";
    }

    String getType2Column() {
        return "type2";
    }

    String getSampledColumn() {
        return "is_sampled";
    }

    String getDeleteFlagColumn() {
        return "delete_flag";
    }

    /**
     * The create statement must include every column the queries above name, including is_sampled,
     * delete_flag and type2.
     */
    String getCreateTableSql() {
        return "CREATE TABLE t_apiall ( _id INTEGER PRIMARY KEY AUTOINCREMENT, version_id Integer, front Integer, createtime Integer, hit_rules Integer DEFAULT 0, traffic_value Integer DEFAULT 0, type TEXT, type2 TEXT, type3 TEXT, type4 TEXT, network_type Integer, sid Integer, is_sampled Integer, delete_flag Integer, data TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT  )";
    }
}
