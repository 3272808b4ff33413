/*
 * Declares the Room operations on user_info: an insert that replaces on conflict, a delete by
 * entity, LiveData of every row with the newest login_time first, and a count of rows with a given
 * user_id.
 */
package com.ralrino;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.bytedance.ugame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

@Dao
public interface UserInfoDao {

    @Insert(onConflict = REPLACE)
    void insert(UserInfoData user);

    /**
     * Returns the number of rows removed, which is 0 when no stored row matched.
     */
    @Delete
    int delete(UserInfoData userInfo);

    @Query("select * from user_info order by login_time desc")
    LiveData<List<UserInfoData>> observeAll();

    @Query("select COUNT(*) from user_info where user_id = :userId LIMIT 1")
    int countByUserId(long userId);
}
