/*
 * Stores and watches rows of the request_cloud table through Room. The constructor builds one
 * insertion adapter whose bind step copies the sixteen fields of a RequestCloudData into the
 * positional parameters of an INSERT OR REPLACE statement, and insert runs that adapter inside a
 * transaction. observeLatest returns LiveData that reruns a single-row query whenever Room's
 * invalidation tracker reports a change to request_cloud, so rows written through insert reach
 * observers with no extra call. Each method other than the constructor and createQuery first
 * offers its call to PatchProxy and returns the patch's result instead when one is supported.
 */
package com.ralrino;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;

public class RequestCloudDaoImpl implements RequestCloudDao {
    // Robust hot-patch hook; every method first asks PatchProxy whether a patch replaces it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the transaction calls used by insert, and the query execution and invalidation
     * tracker used by observeLatest.
     */
    private final RoomDatabase database;
    /**
     * Built once and reused by every insert; the adapter runs createQuery's SQL after calling bind
     * to fill its parameters.
     */
    private final EntityInsertionAdapter insertAdapter;

    public RequestCloudDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Sixteen columns in this exact order, so bind must set parameters 1 through 16 in
                // the same order. With OR REPLACE, a row that conflicts on a unique or primary key
                // is deleted and the new one inserted, so a repeat insert overwrites instead of
                // failing.
                return "INSERT OR REPLACE INTO `request_cloud`(`id`,`logo_url`,`protocol`,`policy_url`,`protocol_check`,`login_list`,`one_key_conf`,`identity_type`,`anti_addiction`,`pay_status`,`pay_list`,`log_status`,`game_type`,`show_fast`,`business_label`,`pangolin_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Untyped entry point the adapter calls; it casts to RequestCloudData, so passing any
            // other type throws ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7331).isSupported) {
                    return;
                }
                bind(stmt, (RequestCloudData) value);
            }

            // Reference fields that are null are bound with bindNull, because bindString rejects
            // null; queryLatest then reads those columns back as null strings.
            public void bind(SupportSQLiteStatement stmt, RequestCloudData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7330).isSupported) {
                    return;
                }
                stmt.bindLong(1, value.id);
                if(value.logoUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.logoUrl);
                }

                if(value.protocolUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.protocolUrl);
                }

                if(value.policyUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.policyUrl);
                }

                // Booleans are stored as 1 or 0, and queryLatest decodes them with != 0, so true
                // is written as 1 and read back as true.
                stmt.bindLong(5, value.protocolCheck?1:0);
                // login_list holds the string IntListConverter makes from loginList; a null result
                // is stored as NULL, and queryLatest turns the column back into a list with
                // IntListConverter.parseIntList.
                String tmp = IntListConverter.toIntString(value.loginList);
                if(tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, tmp);
                }

                if(value.oneKeyConf == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.oneKeyConf);
                }

                stmt.bindLong(8, value.identityType);
                stmt.bindLong(9, value.antiAddiction);
                stmt.bindLong(10, (long) (value.payStatus?1:0));
                if(value.payList == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.payList);
                }

                stmt.bindLong(12, value.logStatus?1:0);
                stmt.bindLong(13, value.gameType);
                stmt.bindLong(14, value.showFast?1:0);
                if(value.businessLabel == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.businessLabel);
                }

                if(value.pangolinInfo == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.pangolinInfo);
                }

            }
        };
    }

    /**
     * setTransactionSuccessful marks the transaction for commit, and endTransaction in finally
     * commits it; if the adapter throws first, the mark is never set, the insert is rolled back
     * and the exception reaches the caller.
     */
    @Override
    public void insert(RequestCloudData user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 7328).isSupported) {
            return;
        }
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
    
    /**
     * The statement is acquired once and shared by every recomputation of the returned LiveData.
     * Ordering by id descending with limit 0,1 (offset 0, one row) picks the largest id, so after
     * inserts with ids 3 and 7 observers receive the row with id 7.
     */
    @Override
    public LiveData<RequestCloudData> observeLatest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7329);
        if (result.isSupported) {
            return (LiveData) result.result;
        }
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from request_cloud order by id desc limit 0,1", 0);
        return (new ComputableLiveData() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Held in a field because the tracker keeps only a weak reference; this strong
            // reference keeps the registration alive for as long as the computing object lives.
            private InvalidationTracker.Observer observer;

            // Returns the shared statement to Room's query pool only when the garbage collector
            // reclaims this object, because compute may run it any number of times before then.
            @Override
            protected void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7333).isSupported) {
                    return;
                }
                _statement.release();
            }

            // Registers the invalidation observer on the first run only, then executes the query
            // and maps at most one row. An empty table yields null, which becomes the LiveData's
            // value.
            protected RequestCloudData queryLatest() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7332);
                if (patchResult.isSupported) {
                    return (RequestCloudData) patchResult.result;
                }
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("request_cloud") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            if (PatchProxy.proxy(new Object[]{tables}, this, changeQuickRedirect, false, 7335).isSupported) {
                                return;
                            }
                            // Marks the data stale so that ComputableLiveData schedules compute
                            // again while the LiveData has active observers, which reruns
                            // queryLatest and posts the fresh row.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }

                Cursor _cursor = database.query(_statement);

                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of select *, and a missing column throws IllegalArgumentException
                    // before any row is read.
                    int cloudIdColumn = _cursor.getColumnIndexOrThrow("id");
                    int cloudLogoUrlColumn = _cursor.getColumnIndexOrThrow("logo_url");
                    int cloudProtocolUrlColumn = _cursor.getColumnIndexOrThrow("protocol");
                    int cloudPolicyUrlColumn = _cursor.getColumnIndexOrThrow("policy_url");
                    int cloudProtocolCheckColumn = _cursor.getColumnIndexOrThrow("protocol_check");
                    int cloudLoginListColumn = _cursor.getColumnIndexOrThrow("login_list");
                    int cloudOneKeyColumn = _cursor.getColumnIndexOrThrow("one_key_conf");
                    int cloudIdentityColumn = _cursor.getColumnIndexOrThrow("identity_type");
                    int cloudAntiAddictionColumn = _cursor.getColumnIndexOrThrow("anti_addiction");
                    int cloudPayStatusColumn = _cursor.getColumnIndexOrThrow("pay_status");
                    int cloudPayListColumn = _cursor.getColumnIndexOrThrow("pay_list");
                    int cloudLogStatusColumn = _cursor.getColumnIndexOrThrow("log_status");
                    int cloudGameTypeColumn = _cursor.getColumnIndexOrThrow("game_type");
                    int cloudShowFastColumn = _cursor.getColumnIndexOrThrow("show_fast");
                    int cloudBusinessLabelColumn = _cursor.getColumnIndexOrThrow("business_label");
                    int cloudPangolinInfoColum = _cursor.getColumnIndexOrThrow("pangolin_info");

                    RequestCloudData _pojo;
                    // moveToFirst returns false when the query matched no row, which leaves the
                    // result null.
                    if(_cursor.moveToFirst()) {
                        _pojo = new RequestCloudData();
                        _pojo.id = _cursor.getInt(cloudIdColumn);
                        _pojo.logoUrl = _cursor.getString(cloudLogoUrlColumn);
                        _pojo.protocolUrl = _cursor.getString(cloudProtocolUrlColumn);
                        _pojo.policyUrl = _cursor.getString(cloudPolicyUrlColumn);
                        // Any nonzero value decodes as true, matching the 1 and 0 that bind
                        // writes.
                        _pojo.protocolCheck = _cursor.getInt(cloudProtocolCheckColumn) != 0;
                        _pojo.loginList = IntListConverter.parseIntList(_cursor.getString(cloudLoginListColumn));
                        _pojo.oneKeyConf = _cursor.getString(cloudOneKeyColumn);
                        _pojo.identityType = _cursor.getInt(cloudIdentityColumn);
                        _pojo.antiAddiction = _cursor.getInt(cloudAntiAddictionColumn);
                        _pojo.payStatus = _cursor.getInt(cloudPayStatusColumn) != 0;
                        _pojo.payList = _cursor.getString(cloudPayListColumn);
                        _pojo.logStatus = _cursor.getInt(cloudLogStatusColumn) != 0;
                        _pojo.gameType = _cursor.getInt(cloudGameTypeColumn);
                        _pojo.showFast = _cursor.getInt(cloudShowFastColumn) != 0;
                        _pojo.businessLabel = _cursor.getString(cloudBusinessLabelColumn);
                        _pojo.pangolinInfo = _cursor.getString(cloudPangolinInfoColum);
                    } else {
                        _pojo = null;
                    }

                    return _pojo;
                } finally {
                    // Closing in finally frees the cursor even if a column lookup throws; the
                    // statement stays open for the next compute.
                    _cursor.close();
                }
            }

            // ComputableLiveData runs this on its background executor when the LiveData first
            // becomes active and after each invalidate, and the returned object becomes the
            // LiveData value.
            @Override
            protected Object compute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7334);
                if (patchResult.isSupported) {
                    return (Object) patchResult.result;
                }
                return queryLatest();
            }
        }).getLiveData();
    }

}
