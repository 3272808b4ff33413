/*
 * Writes MetricLog rows to the t_apiall table through AbsStoreManager, in the store named at
 * construction.
 */
package com.ralrino;

import android.content.ContentValues;
import android.content.Context;

/** The metric log table (t_apiall). */
public class MetricLogStore extends AbsStoreManager<MetricLog> {
    public MetricLogStore(Context context, String name) {
        super(context, name);
    }

    @Override
    public String getPath() {
        return storeName;
    }

    @Override
    public String getTableName() {
        return SpecialMonitorDbHelper.t_apiall;
    }

    @Override
    ContentValues toContentValues(MetricLog log) {
        // Starts from the columns shared by all log rows and adds only hit_rules, the one field
        // MetricLog has beyond LogEntry.
        ContentValues cv = LocalLogStore.toValues(log);
        cv.put("hit_rules", log.hitRules);
        return cv;
    }
}
