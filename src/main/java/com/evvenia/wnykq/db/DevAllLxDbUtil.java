/*
 * Static helpers over the device-category DAO. Each call takes the DAO session from
 * DbManagerDevAllLx; only the context-taking overloads touch the database.
 */
package com.evvenia.wnykq.db;

import android.content.Context;

import com.evvenia.wnykq.db.dbmanager.DbManagerDevAllLx;
import com.evvenia.wnykq.db.entity.DevLxEntity;

import java.util.List;

public class DevAllLxDbUtil {


    public static void insertdev(DevLxEntity devEntity){
    }

    //插入数据
    public static void insertdev(Context context, List<DevLxEntity> devEntity){
        // The list is inserted in one transaction through insertInTx.
        DbManagerDevAllLx.getDaoSession(context).getDevLxEntityDao().insertInTx(devEntity);
    }


    //删除全部数据
    public static void deleteAll(Context context){
        DbManagerDevAllLx.getDaoSession(context).getDevLxEntityDao().deleteAll();
    }

    //查询全部
    public static List<DevLxEntity> queryAll(Context context){
        // Builds and runs an unfiltered, unordered query over every stored category.
        return DbManagerDevAllLx.getDaoSession(context).getDevLxEntityDao().queryBuilder().build().list();
    }

}
