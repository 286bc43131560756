/*
 * Helpers over the upload-time DAO that insert a list or a single row, delete all rows or one row
 * by key, and read every row.
 */
package com.evvenia.wnykq.db;

import android.content.Context;

import com.evvenia.wnykq.db.dbmanager.DbManagerUpTime;
import com.evvenia.wnykq.db.entity.UpTimeEntity;

import java.util.List;

public class UpTimeDbUtil {

    //插入数据
    public static void insertUserTime(Context context, List<UpTimeEntity> upTimeEntities){
        // All entities are inserted in one transaction.
        DbManagerUpTime.getDaoSession(context).getUpTimeEntityDao().insertInTx(upTimeEntities);
    }

    public static void insertUserTime(Context context, UpTimeEntity upTimeEntity){
        DbManagerUpTime.getDaoSession(context).getUpTimeEntityDao().insert(upTimeEntity);
    }


    //删除全部数据
    public void deleteAllUserTime(Context context){
        DbManagerUpTime.getDaoSession(context).getUpTimeEntityDao().deleteAll();
    }

    //根据 id 删除数据
    public static void deleteIdUserTime(Context context, long id){
        // An id with no matching row leaves the table unchanged.
        DbManagerUpTime.getDaoSession(context).getUpTimeEntityDao().deleteByKey(id);
    }


    //查询全部
    public static List<UpTimeEntity> queryAlLUserTime(Context context){
        // Returns every stored row, unfiltered and unsorted.
        return DbManagerUpTime.getDaoSession(context).getUpTimeEntityDao().queryBuilder().build().list();
    }


}
