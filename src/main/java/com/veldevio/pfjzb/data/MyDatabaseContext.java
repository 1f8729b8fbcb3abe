/*
 * Makes database files resolve to a per-user subfolder. getDatabasePath picks a base folder
 * depending on whether external storage is writable, then adds the fixed currentUserId folder and
 * creates the folders and an empty file. Both openOrCreateDatabase overrides open whatever file it
 * returns. If the file can't be created, it falls back to the wrapped context's default path.
 */
package com.veldevio.pfjzb.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MyDatabaseContext extends ContextWrapper {
    private static final String TAG = "MyDatabaseContext";
    /**
     * The context passed in, kept for its package name in getPath; the wrapper itself is built on
     * the application context.
     */
    private Context mContext;
    /**
     * Folder name placed between the databases folder and the file name.
     */
    private String currentUserId = "room";
    /**
     * 构造函数
     *
     * @param context
     */
    public MyDatabaseContext(Context context)
    {
        super(context.getApplicationContext());
        mContext = context;
    }

    /**
     * True only when the state is MEDIA_MOUNTED and the storage root reports it can be written;
     * any exception also gives false.
     */
    public static boolean checkExternalStorageCanWrite(){
        try {
            String diskState = Environment.getExternalStorageState();
            if (diskState.equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (file.canWrite())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the path from the package name alone, without creating folders or the file.
     */
    File getPath(String name) {
        return new File("/data/data/" + mContext.getPackageName()
                + "/databases/" + name);
    }
    /**
     * 获得数据库路径，如果不存在，则创建对象对象
     *
     * @param name
     */
    @Override
    public File getDatabasePath(String name)
    {
        String dbDir = "";
        // 判断是否存在sd卡
        boolean sdExist = checkExternalStorageCanWrite();
        if (!sdExist)
        {// 如果不存在,
            dbDir = "";
        } else
        {// 如果存在
            // 数据库所在目录: the app's own databases folder, which other apps cannot read or write
            dbDir = super.getDatabasePath(name).getParent();
        }
        Log.e(TAG,"sdcard db dir:" + dbDir);
        // A null parent also lands here, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(dbDir)) {
            Log.e(TAG, "SD卡不存在，请加载SD卡" + super.getDatabasePath(name));
            return getPath(name);
        }
        File f = new File(dbDir);
        if (!f.exists())
        {// 不存在，创建文件夹
            f.mkdirs();
        }

        // For name app.db and databases folder D this builds D/room as the folder to create and
        // D/room/app.db as the file.
        StringBuffer b = new StringBuffer();
        b.append(f.getPath());
        b.append(File.separator);
        b.append(currentUserId);

        String dbDirWithUserId = b.toString();
        b.append(File.separator);
        b.append(name);

        String dbfileName = b.toString();
        File fDbDir = new File(dbDirWithUserId);
        if(!fDbDir.exists())
        {
            fDbDir.mkdirs();
        }

        boolean isFileCreateSuccess = false;
        File dbFile = new File(dbfileName);
        // An empty file is created before opening; SQLite opens a zero-length file as a new
        // database.
        if (!dbFile.exists())
        {
            try
            {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } else
        {
            isFileCreateSuccess = true;
        }

        // A false from createNewFile or an IOException both lead to the default path without the
        // user folder.
        if(isFileCreateSuccess)
        {
            return dbFile;
        }
        else {
            return super.getDatabasePath(name);
        }
    }

    /**
     * 重载这个方法，是用来打开getDatabasePath所给路径上的数据库的。
     *
     * @param name
     * @param mode
     * @param factory
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory)
    {
        // Opens through getDatabasePath so the file sits in the folder chosen above.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), factory);
        return result;
    }


    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler)
    {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), factory);
        return result;
    }
}
