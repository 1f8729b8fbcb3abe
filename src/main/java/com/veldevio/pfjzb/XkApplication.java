/*
 * Application subclass that builds the shared executors, the data repository and the data helper
 * once, when the process starts. Activities reach the repository through getRepo by way of
 * BaseActivity.mApp. getContext returns null until onCreate has run.
 */
package com.veldevio.pfjzb;

import android.app.Application;
import android.content.Context;

import com.veldevio.pfjzb.data.DataHelper;
import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.util.AppExecutors;

public class XkApplication extends Application {
    private static Context mContext;
    DataRepository repo;

    AppExecutors executors;
    DataHelper helper;

    @Override
    public void onCreate() {
        super.onCreate();

        executors=new AppExecutors();
        // The executors are created first because the repository is built with them.
        repo=DataRepository.getInstance(this,executors);

        helper=new DataHelper(repo);
        mContext = getApplicationContext();
    }

    public  DataRepository getRepo() {
        return repo;
    }
    public static Context getContext(){
        return mContext;
    }
}
