/*
 * Opens MyDev.db through DaoMaster's DevOpenHelper on the first call and returns that same session
 * afterwards. The method is synchronized so that concurrent first calls cannot open the database
 * twice. The helper receives only the application context.
 */
package com.evvenia.wnykq.db.dbmanager;

import android.content.Context;

import com.evvenia.wnykq.db.dao.DaoMaster;
import com.evvenia.wnykq.db.dao.DaoSession;

/**
 * Opens MyDev.db (my device list) once and hands out its session.
 */
public class DbManagerMyDev {

    private static DaoSession mDaoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "MyDev.db");
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
