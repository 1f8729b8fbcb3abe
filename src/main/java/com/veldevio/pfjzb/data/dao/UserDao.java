/*
 * Room access to the user table: one insert that returns the new row id, deletes, updates, and
 * lookups by row id, id, type, or a pattern matched against name or phone.
 */
package com.veldevio.pfjzb.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevio.pfjzb.data.bean.User;

import java.util.List;

/*
 * 客户、供货商和店主
 */
@Dao
public interface UserDao {
    @Insert
    long insertOne(User user);

    @Delete
    void delete(User user);

    @Update
    void updateUsers(User... users);

    /**
     * Pairs with the row id that insertOne returns, to read back the user just stored.
     */
    @Query("SELECT * FROM user WHERE rowid=:row_id")
    User getByRowId(long row_id);

    @Query("SELECT * FROM user WHERE id=:id")
    User getById(long id);

    @Query("SELECT * FROM user WHERE type=:type")
    List<User> getAllByType(int type);

    /**
     * param carries its own wildcards, e.g. "%138%".
     */
    @Query("SELECT * FROM user WHERE user_name LIKE :param OR phone LIKE :param")
    List<User> getByNameOrPhone(String param);
}
