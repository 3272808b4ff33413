/*
 * Concrete Room database: createOpenHelper builds a RoomOpenHelper whose delegate creates, drops,
 * opens and validates the two tables, then passes the resulting configuration to the builder's
 * SQLite open-helper factory. The InvalidationTracker watches both tables, clearAllTables empties
 * them in one transaction, and each DAO accessor builds its DAO lazily once per database instance.
 * Every method first calls PatchProxy.proxy, and when that result reports isSupported it returns
 * the proxied result (or simply returns) instead of running its own body.
 */
package com.bytedance.ugame.sdk.module.account.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.RequestCloudDao;
import com.ralrino.RequestCloudDaoImpl;
import com.ralrino.UserInfoDao;
import com.ralrino.UserInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class SdkDatabase_Impl extends SdkDatabase {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Cached DAO, volatile so that the unlocked null check in requestCloudDao sees a fully
   * constructed instance published by another thread.
   */
  private volatile RequestCloudDao _requestCloudDao;

  /**
   * Cached DAO for userInfoDao, volatile for the same reason.
   */
  private volatile UserInfoDao _userInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final PatchProxyResult _result = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 7337);
    if (_result.isSupported) {
      return (SupportSQLiteOpenHelper) _result.result;
    }
    // Delegate version 2 must equal the @Database version. Room compares the identity hash stored
    // in room_master_table with the first string passed at the end of this call, and after running
    // migrations it calls validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7343).isSupported) {
          return;
        }
        // IF NOT EXISTS makes a repeated call harmless. INTEGER NOT NULL columns back primitive
        // fields, plain TEXT columns may hold NULL, and id alone is the primary key, so inserting
        // an existing id conflicts rather than adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `protocol_check` INTEGER NOT NULL, `login_list` TEXT, `one_key_conf` TEXT, `identity_type` INTEGER NOT NULL, `anti_addiction` INTEGER NOT NULL, `pay_status` INTEGER NOT NULL, `pay_list` TEXT, `log_status` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, `show_fast` INTEGER NOT NULL, `business_label` TEXT, `pangolin_info` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `aweme_is_new` INTEGER NOT NULL, `toutiao_name` TEXT, `toutiao_is_new` INTEGER NOT NULL, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `age_type` INTEGER NOT NULL, `login_type` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // INSERT OR REPLACE on a fixed id keeps room_master_table to a single row, which holds the
        // identity hash also passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1ac513d404ea8812a48223d9ede41595\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7344).isSupported) {
          return;
        }
        // Drops only the two entity tables; room_master_table stays and is rewritten by
        // createAllTables when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `request_cloud`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7345).isSupported) {
          return;
        }
        // mCallbacks is null when the builder received no callbacks, hence the guard; callbacks
        // run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7346).isSupported) {
          return;
        }
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both work on the database just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7347).isSupported) {
          return;
        }
        // Expected shape of request_cloud: each Column gives name, SQLite type, not-null flag and
        // primary-key position (1 for id, 0 for the rest). These 16 entries must stay in step with
        // the CREATE statement in createAllTables and with migration1To2, which adds pangolin_info
        // as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsRequestCloud = new HashMap<String, TableInfo.Column>(16);
        _columnsRequestCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRequestCloud.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
        _columnsRequestCloud.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
        _columnsRequestCloud.put("policy_url", new TableInfo.Column("policy_url", "TEXT", false, 0));
        _columnsRequestCloud.put("protocol_check", new TableInfo.Column("protocol_check", "INTEGER", true, 0));
        _columnsRequestCloud.put("login_list", new TableInfo.Column("login_list", "TEXT", false, 0));
        _columnsRequestCloud.put("one_key_conf", new TableInfo.Column("one_key_conf", "TEXT", false, 0));
        _columnsRequestCloud.put("identity_type", new TableInfo.Column("identity_type", "INTEGER", true, 0));
        _columnsRequestCloud.put("anti_addiction", new TableInfo.Column("anti_addiction", "INTEGER", true, 0));
        _columnsRequestCloud.put("pay_status", new TableInfo.Column("pay_status", "INTEGER", true, 0));
        _columnsRequestCloud.put("pay_list", new TableInfo.Column("pay_list", "TEXT", false, 0));
        _columnsRequestCloud.put("log_status", new TableInfo.Column("log_status", "INTEGER", true, 0));
        _columnsRequestCloud.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0));
        _columnsRequestCloud.put("show_fast", new TableInfo.Column("show_fast", "INTEGER", true, 0));
        _columnsRequestCloud.put("business_label", new TableInfo.Column("business_label", "TEXT", false, 0));
        _columnsRequestCloud.put("pangolin_info", new TableInfo.Column("pangolin_info", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCloud = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestCloud = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestCloud = new TableInfo("request_cloud", _columnsRequestCloud, _foreignKeysRequestCloud, _indicesRequestCloud);
        // TableInfo.read inspects the table as it exists on disk. Any difference in columns,
        // types, nullability, key position, foreign keys or indices fails the open with both
        // shapes in the message. For example, adding pangolin_info as NOT NULL would be rejected
        // here.
        final TableInfo _existingRequestCloud = TableInfo.read(_db, "request_cloud");
        if (! _infoRequestCloud.equals(_existingRequestCloud)) {
          throw new IllegalStateException("Migration didn't properly handle request_cloud(com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData).\n"
                  + " Expected:\n" + _infoRequestCloud + "\n"
                  + " Found:\n" + _existingRequestCloud);
        }
        // Same check for user_info's 22 columns, keyed on user_id; migration1To2 leaves this table
        // alone, so a version 1 database must already hold exactly these columns.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(22);
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUserInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
        _columnsUserInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
        _columnsUserInfo.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0));
        _columnsUserInfo.put("is_bound", new TableInfo.Column("is_bound", "INTEGER", true, 0));
        _columnsUserInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0));
        _columnsUserInfo.put("has_pwd", new TableInfo.Column("has_pwd", "INTEGER", true, 0));
        _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0));
        _columnsUserInfo.put("tt_user_id", new TableInfo.Column("tt_user_id", "INTEGER", true, 0));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserInfo.put("aweme_name", new TableInfo.Column("aweme_name", "TEXT", false, 0));
        _columnsUserInfo.put("aweme_is_new", new TableInfo.Column("aweme_is_new", "INTEGER", true, 0));
        _columnsUserInfo.put("toutiao_name", new TableInfo.Column("toutiao_name", "TEXT", false, 0));
        _columnsUserInfo.put("toutiao_is_new", new TableInfo.Column("toutiao_is_new", "INTEGER", true, 0));
        _columnsUserInfo.put("can_bind_visitor", new TableInfo.Column("can_bind_visitor", "INTEGER", true, 0));
        _columnsUserInfo.put("login_way", new TableInfo.Column("login_way", "INTEGER", true, 0));
        _columnsUserInfo.put("age_type", new TableInfo.Column("age_type", "INTEGER", true, 0));
        _columnsUserInfo.put("login_type", new TableInfo.Column("login_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle user_info(com.bytedance.ugame.sdk.module.account.pojo.UserInfoData).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
      }
    }, "1ac513d404ea8812a48223d9ede41595", "9d03df0b92f29ef679641b691c15a261");
    // Only name and callback come from the configuration; under the SupportSQLiteOpenHelper
    // contract, a null name means an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory picks the concrete helper, and the callback above drives create,
    // upgrade and open through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final PatchProxyResult _result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7338);
    if (_result.isSupported) {
      return (InvalidationTracker) _result.result;
    }
    // Only the tables named here can be observed for changes, so a new entity table must also be
    // listed here.
    return new InvalidationTracker(this, "request_cloud","user_info");
  }

  @Override
  public void clearAllTables() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7339).isSupported) {
      return;
    }
    // Rejects calls on the main thread, because taking the writable database, deleting and
    // vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves neither table emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `request_cloud`");
      _db.execSQL("DELETE FROM `user_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint writes the deletes into the main database
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped when a caller's outer
      // transaction is still open around clearAllTables.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RequestCloudDao requestCloudDao() {
    final PatchProxyResult _result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7340);
    if (_result.isSupported) {
      return (RequestCloudDao) _result.result;
    }
    // Double-checked locking: the unlocked read returns a cached DAO cheaply, and the second check
    // under the lock ensures that racing threads build only one RequestCloudDaoImpl.
    if (_requestCloudDao != null) {
      return _requestCloudDao;
    } else {
      synchronized(this) {
        if(_requestCloudDao == null) {
          _requestCloudDao = new RequestCloudDaoImpl(this);
        }
        return _requestCloudDao;
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    final PatchProxyResult _result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7341);
    if (_result.isSupported) {
      return (UserInfoDao) _result.result;
    }
    // Same lazy pattern; both accessors lock on this, so their first creations are also serialised
    // against each other.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDaoImpl(this);
        }
        return _userInfoDao;
      }
    }
  }
}
