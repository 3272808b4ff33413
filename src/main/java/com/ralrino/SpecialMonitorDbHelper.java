/*
 * Creates and opens the SQLite database special_monitor_v2.db at schema version 1 with four
 * tables: t_battery, t_traffic, t_apiall and t_image. It exposes their table and column names as
 * constants for code that builds queries. Each table has an autoincrement _id, version_id,
 * createtime, delete_flag and three free text extra columns. SQLiteOpenHelper calls onCreate when
 * the file has no schema yet.
 */
package com.ralrino;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpecialMonitorDbHelper extends SQLiteOpenHelper {
    public static final String ACCUMULATION = "accumulation";
    public static final String CONTENT = "content";
    public static final String CREATE_TIME = "createtime";
    /**
     * delete_flag defaults to 0 in this table and in t_traffic. t_apiall and t_image declare it
     * with no default, so rows inserted there without it hold NULL.
     */
    private static final String CREATE_BATTERY_TABLE = "CREATE TABLE t_battery ( _id INTEGER PRIMARY KEY AUTOINCREMENT, version_id Integer, front Integer, createtime Integer, type TEXT, status Integer, scene TEXT, accumulation Integer, source TEXT, delete_flag Integer DEFAULT 0, process TEXT, main_process Integer, start_uuid TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT  )";
    private static final String CREATE_TRAFFIC_TABLE = "CREATE TABLE t_traffic ( _id INTEGER PRIMARY KEY AUTOINCREMENT, version_id Integer, createtime Integer, network_type Integer, front Integer, type TEXT, type2 Integer, value Integer, send Integer, sid Integer, delete_flag Integer DEFAULT 0, content TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT  )";
    /**
     * hit_rules and traffic_value default to 0. t_image shares the data and is_sampled columns but
     * adds a default of 1 for front.
     */
    public static final String CREATE_APIALL_TABLE = "CREATE TABLE t_apiall ( _id INTEGER PRIMARY KEY AUTOINCREMENT, version_id Integer, front Integer, createtime Integer, hit_rules Integer DEFAULT 0, traffic_value Integer DEFAULT 0, type TEXT, type2 TEXT, type3 TEXT, type4 TEXT, network_type Integer, sid Integer, is_sampled Integer, delete_flag Integer, data TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT  )";
    public static final String CREATE_IMAGE_TABLE = "CREATE TABLE t_image ( _id INTEGER PRIMARY KEY AUTOINCREMENT, version_id Integer, front Integer DEFAULT 1, createtime Integer, hit_rules Integer DEFAULT 0, type TEXT, type2 TEXT, network_type Integer, sid Integer, delete_flag Integer, data TEXT, extra1 TEXT, extra2 TEXT, extra3 TEXT, is_sampled Integer  )";
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String DATA = "data";
    /**
     * The constructor passes the file name as a separate literal rather than building it from this
     * constant, so renaming one does not change the other.
     */
    public static final String DB_NAME_PREFIX = "special_monitor_v2";
    /**
     * Must stay equal to the 1 passed to super and the 1 set in onUpgrade, which are both separate
     * literals.
     */
    static final int DB_VERSION = 1;
    public static final String DELETE_FLAG = "delete_flag";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String EXTRA3 = "extra3";
    public static final String FRONT = "front";
    public static final String HIT_RULES = "hit_rules";
    public static final String ID = "_id";
    public static final String IS_SAMPLED = "is_sampled";
    public static final String MAIN_PROCESS = "main_process";
    public static final String NETWORK_TYPE = "network_type";
    public static final String PROCESS = "process";
    public static final String SCENE = "scene";
    public static final String SEND = "send";
    public static final String SID = "sid";
    public static final String SOURCE = "source";
    public static final String START_UUID = "start_uuid";
    public static final String STATUS = "status";
    public static final String TRAFFIC_VALUE = "traffic_value";
    public static final String TYPE = "type";
    public static final String TYPE2 = "type2";
    /**
     * TYPE2 and TYPE2_COLUMN hold the same text, as do TYPE and TYPE_COLUMN, so either constant
     * names the column.
     */
    public static final String TYPE2_COLUMN = "type2";
    public static final String TYPE3 = "type3";
    public static final String TYPE4 = "type4";
    public static final String TYPE_COLUMN = "type";
    public static final String VALUE = "value";
    public static final String VERSION_ID = "version_id";
    public static final String t_apiall = "t_apiall";
    public static final String t_battery = "t_battery";
    public static final String t_image = "t_image";
    public static final String t_traffic = "t_traffic";

    public SpecialMonitorDbHelper(Context context) {
        // Passing null for the cursor factory selects the default cursor. The file is not opened
        // until getWritableDatabase or getReadableDatabase is first called.
        super(context, "special_monitor_v2.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        if (!PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 4125).isSupported) {
            // Runs inside the transaction SQLiteOpenHelper opens around onCreate, so a failing
            // statement leaves no partial schema.
            db.execSQL(CREATE_BATTERY_TABLE);
            db.execSQL(CREATE_TRAFFIC_TABLE);
            db.execSQL(CREATE_APIALL_TABLE);
            db.execSQL(CREATE_IMAGE_TABLE);
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 4126).isSupported) {
            // Only stamps version 1 and leaves the tables as they are. Changes to the CREATE
            // strings therefore reach newly created databases only.
            db.setVersion(1);
        }
    }
}
