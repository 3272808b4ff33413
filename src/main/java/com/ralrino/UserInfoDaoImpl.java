/*
 * Implements UserInfoDao over Room for the user_info table. The constructor builds two adapters
 * once: an INSERT OR REPLACE statement filled from all twenty-two UserInfoData fields, and a
 * DELETE statement keyed only on user_id; insert and delete each run their adapter inside a
 * transaction. observeAll returns LiveData that reruns a query of every row, newest login_time
 * first, whenever Room reports that user_info changed, while countByUserId runs a one-off count
 * synchronously. Each method other than the constructor and the createQuery overrides first offers
 * its call to PatchProxy and returns the patch's result when one is supported.
 */
package com.ralrino;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.bytedance.ugame.sdk.module.account.pojo.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserInfoDaoImpl implements UserInfoDao {
    // Robust hot-patch hook; every method first asks PatchProxy whether a patch replaces it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the transactions for insert and delete, query execution for observeAll and
     * countByUserId, and the invalidation tracker that drives observeAll.
     */
    private final RoomDatabase database;
    /**
     * Reused by every insert; the adapter runs createQuery's SQL after bind has filled its
     * twenty-two parameters.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Reused by every delete; its handle call binds the entity and returns the number of rows the
     * statement changed.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public UserInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // The column order fixes the parameter positions bind must use. With OR REPLACE, a
                // row that conflicts on a unique or primary key is deleted and the new one
                // inserted, so saving the same user again overwrites the stored row instead of
                // failing.
                return "INSERT OR REPLACE INTO `user_info`(`user_id`,`nickname`,`avatar_url`,`token`,`is_verified`,`user_type`,`is_pay`,`is_bound`,`login_time`,`has_pwd`,`mobile`,`sdk_open_id`,`tt_user_id`,`email`,`aweme_name`,`aweme_is_new`,`toutiao_name`,`toutiao_is_new`,`can_bind_visitor`,`login_way`,`age_type`,`login_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Casts to UserInfoData, so passing any other type throws ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7355).isSupported) {
                    return;
                }
                bind(stmt, (UserInfoData) value);
            }

            // Null strings are bound with bindNull, because bindString rejects null; queryAll
            // reads those columns back as null.
            public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7354).isSupported) {
                    return;
                }
                stmt.bindLong(1, value.userId);
                if(value.nickname == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.nickname);
                }

                if(value.avatarUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.avatarUrl);
                }

                if(value.token == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.token);
                }

                // Booleans are stored as 1 or 0, and queryAll decodes them with != 0.
                stmt.bindLong(5, value.isVerified?1:0);
                stmt.bindLong(6, value.userType);
                stmt.bindLong(7, (long)(value.isPay?1:0));
                stmt.bindLong(8, value.isBound?1:0);
                // observeAll orders on this column, so the user with the largest loginTime comes
                // first in its list.
                stmt.bindLong(9, value.loginTime);
                stmt.bindLong(10, value.hasPwd?1:0);
                if(value.mobile == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.mobile);
                }

                if(value.sdkOpenId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.sdkOpenId);
                }

                stmt.bindLong(13, value.ttUserId);
                if(value.email == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.email);
                }

                if(value.awemeName == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.awemeName);
                }

                stmt.bindLong(16, value.isAwemeNew?1:0);
                if(value.toutiaoName == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.toutiaoName);
                }

                stmt.bindLong(18, value.isToutiaoNew?1:0);
                stmt.bindLong(19, value.canBindVisitor?1:0);
                stmt.bindLong(20, value.loginWay);
                stmt.bindLong(21, value.ageType);
                stmt.bindLong(22, value.loginType);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Only user_id is matched, so delete removes the stored row for that id even when
                // the other fields of the passed object differ from what was saved.
                return "DELETE FROM `user_info` WHERE `user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7357).isSupported) {
                    return;
                }
                bind(stmt, (UserInfoData) value);
            }

            // Only userId is bound; the statement has a single parameter.
            public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7356).isSupported) {
                    return;
                }
                stmt.bindLong(1, value.userId);
            }
        };
    }

    /**
     * setTransactionSuccessful marks the transaction for commit and endTransaction in finally
     * commits it; if the adapter throws first, the insert is rolled back and the exception reaches
     * the caller.
     */
    @Override
    public void insert(UserInfoData user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 7350).isSupported) {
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
     * total starts at 0 and adds the adapter's count, so the return value is the number of rows
     * removed, 0 when no row has that user_id. The value is returned from inside try, and finally
     * still runs endTransaction, which commits because the success mark was already set; if handle
     * throws, the delete is rolled back.
     */
    @Override
    public int delete(UserInfoData user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 7351);
        if (result.isSupported) {
            // A patched result must be an Integer, since it is unboxed to int here.
            return (Integer) result.result;
        }
        int total = 0;
        this.database.beginTransaction();

        try {
            int deleted = total + this.deleteAdapter.handle(user);
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The statement is acquired once and shared by every recomputation of the returned LiveData,
     * and is released only when the computing object is finalized.
     */
    @Override
    public LiveData<List<UserInfoData>> observeAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7352);
        if (result.isSupported) {
            return (LiveData) result.result;
        }
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user_info order by login_time desc", 0);
        return (new ComputableLiveData() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Held in a field because the tracker keeps only a weak reference; this strong
            // reference keeps the registration alive while the computing object lives.
            private InvalidationTracker.Observer observer;

            // Returns the shared statement to Room's query pool once the garbage collector
            // reclaims this object, since compute may run it many times before then.
            @Override
            protected void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7359).isSupported) {
                    return;
                }
                _statement.release();
            }

            // Registers the invalidation observer on the first run only, then reads every row into
            // a new list. An empty table yields an empty list rather than null.
            protected List<UserInfoData> queryAll() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7358);
                if (patchResult.isSupported) {
                    return (List) patchResult.result;
                }
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("user_info") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            if (PatchProxy.proxy(new Object[]{tables}, this, changeQuickRedirect, false, 7361).isSupported) {
                                return;
                            }
                            // Marks the data stale so that ComputableLiveData reruns compute while
                            // the LiveData has active observers, posting the refreshed list.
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
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("user_id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("nickname");
                    int _cursorIndexOfAvayarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
                    int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
                    int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
                    int _cursorIndexOfIsPay = _cursor.getColumnIndexOrThrow("is_pay");
                    int _cursorIndexOfIsBound = _cursor.getColumnIndexOrThrow("is_bound");
                    int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("login_time");
                    int _cursorIndexOfHasPwd = _cursor.getColumnIndexOrThrow("has_pwd");
                    int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
                    int _cursorIndexOfSdkOpenId = _cursor.getColumnIndexOrThrow("sdk_open_id");
                    int _cursorIndexOfTtUserId = _cursor.getColumnIndexOrThrow("tt_user_id");
                    int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
                    int _cursorIndexOfAwemeName = _cursor.getColumnIndexOrThrow("aweme_name");
                    int _cursorIndexOfAwemeNew = _cursor.getColumnIndexOrThrow("aweme_is_new");
                    int _cursorIndexOfToutiaoName = _cursor.getColumnIndexOrThrow("toutiao_name");
                    int _cursorIndexOfToutiaoNew = _cursor.getColumnIndexOrThrow("toutiao_is_new");
                    int _cursorIndexOfCanBindVisitor = _cursor.getColumnIndexOrThrow("can_bind_visitor");
                    int _cursorIndexOfLoginWay = _cursor.getColumnIndexOrThrow("login_way");
                    int _cursorIndexOfAgeType = _cursor.getColumnIndexOrThrow("age_type");
                    int _cursorIndexOfLoginType = _cursor.getColumnIndexOrThrow("login_type");

                    // Sized to the row count up front, so adding each row never has to grow the
                    // list.
                    List<UserInfoData> _result = new ArrayList<>(_cursor.getCount());

                    // The cursor starts before the first row, and moveToNext visits each row once
                    // in query order, so index 0 holds the user with the latest login_time.
                    while(_cursor.moveToNext()) {
                        UserInfoData _item = new UserInfoData();
                        // Read with getLong, matching the bindLong that insert and delete use for
                        // this column.
                        _item.userId = _cursor.getLong(_cursorIndexOfId);
                        _item.nickname = _cursor.getString(_cursorIndexOfName);
                        _item.avatarUrl = _cursor.getString(_cursorIndexOfAvayarUrl);
                        _item.token = _cursor.getString(_cursorIndexOfToken);
                        // Any nonzero value decodes as true, matching the 1 and 0 that bind
                        // writes.
                        _item.isVerified = _cursor.getInt(_cursorIndexOfIsVerified) != 0;
                        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                        _item.isPay = _cursor.getInt(_cursorIndexOfIsPay) != 0;
                        _item.isBound = _cursor.getInt(_cursorIndexOfIsBound) != 0;
                        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
                        _item.hasPwd = _cursor.getInt(_cursorIndexOfHasPwd) != 0;
                        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
                        _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                        _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
                        _item.email = _cursor.getString(_cursorIndexOfEmail);
                        _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
                        _item.isAwemeNew = _cursor.getInt(_cursorIndexOfAwemeNew) != 0;
                        _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
                        _item.isToutiaoNew = _cursor.getInt(_cursorIndexOfToutiaoNew) != 0;
                        _item.canBindVisitor = _cursor.getInt(_cursorIndexOfCanBindVisitor) != 0;
                        _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
                        _item.ageType = _cursor.getInt(_cursorIndexOfAgeType);
                        _item.loginType = _cursor.getInt(_cursorIndexOfLoginType);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a lookup throws; the shared
                    // statement stays open for the next compute.
                    _cursor.close();
                }
            }

            // ComputableLiveData calls this on its background executor when the LiveData first
            // becomes active and after each invalidate; the returned list becomes the LiveData
            // value.
            @Override
            protected Object compute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7360);
                if (patchResult.isSupported) {
                    return (Object) patchResult.result;
                }
                return queryAll();
            }
        }).getLiveData();
    }

    /**
     * Unlike observeAll, this acquires a fresh statement for each call and releases it in finally
     * together with the cursor, so nothing outlives the call.
     */
    @Override
    public int countByUserId(long userId) {
        // The long is boxed so it can travel in PatchProxy's Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 7353);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The 1 passed to acquire is the number of parameters. COUNT(*) without GROUP BY always
        // yields exactly one row, so LIMIT 1 does not cap the count: two rows with user_id 5 give
        // 2, and none give 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select COUNT(*) from user_info where user_id = ? LIMIT 1", 1);
        int _argIndex = 1;
        // SQLite parameters are numbered from 1, so the only placeholder is index 1.
        _statement.bindLong(_argIndex, userId);
        Cursor _cursor = this.database.query(_statement);

        try {
            int count;
            // When no row is returned the count defaults to 0.
            if(_cursor.moveToFirst()) {
                count = _cursor.getInt(0);
            } else {
                count = 0;
            }

            return count;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
