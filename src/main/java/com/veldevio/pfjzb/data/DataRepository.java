/*
 * Holds one repository for the whole process. The first getInstance call opens the Room database
 * and wraps it in a DataSource that runs on the given executors. Every later call returns that
 * same object, along with one OrderCache that all screens share.
 */
package com.veldevio.pfjzb.data;

import android.content.Context;

import androidx.room.Room;

import com.veldevio.pfjzb.data.local.DataSourceImpl;
import com.veldevio.pfjzb.util.AppExecutors;

/**
 * The one place the screens get their data from: the Room database, opened through
 * MyDatabaseContext, behind DataSource, and the order being entered.
 */
public class DataRepository {
    private static final String DB_NAME = "pfjzb.db";
    private static DataRepository INSTANCE;
    private final DataSource mSource;
    private final OrderCache mOrderCache = new OrderCache();

    private DataRepository(Context context, AppExecutors executors) {
        AppDatabase database = Room.databaseBuilder(new MyDatabaseContext(context),
                AppDatabase.class, DB_NAME).build();
        mSource = new DataSourceImpl(database, executors);
    }

    /**
     * Synchronized so that two threads can't open two databases; the arguments of any call after
     * the first are ignored.
     */
    public static synchronized DataRepository getInstance(Context context, AppExecutors executors) {
        if (INSTANCE == null) {
            INSTANCE = new DataRepository(context, executors);
        }
        return INSTANCE;
    }

    public DataSource getSource() {
        return mSource;
    }

    public OrderCache getOrderCache() {
        return mOrderCache;
    }
}
