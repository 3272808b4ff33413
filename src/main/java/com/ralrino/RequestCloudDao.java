/*
 * Room DAO for the request_cloud table: an insert replaces any row with the same primary key, and
 * observeLatest emits the row with the highest id each time the table changes, or null while the
 * table is empty.
 */
package com.ralrino;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.bytedance.ugame.sdk.module.account.pojo.RequestCloudData;

@Dao
public interface RequestCloudDao {

    @Insert(onConflict = REPLACE)
    void insert(RequestCloudData data);

    @Query("select * from request_cloud order by id desc limit 0,1")
    LiveData<RequestCloudData> observeLatest();
}
