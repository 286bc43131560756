/*
 * Static helpers over the banner DAO. Each call takes the DAO session from DbManagerAppBanner for
 * the given context.
 */
package com.evvenia.wnykq.db;

import android.content.Context;

import com.evvenia.wnykq.db.dbmanager.DbManagerAppBanner;
import com.evvenia.wnykq.db.entity.AppBannerEntity;

import java.util.List;

public class AppBannerUtil {

    //插入数据
    public static void insertAppBanner(Context context, List<AppBannerEntity> appBannerEntities){
        // insertInTx writes the whole list in a single transaction, so the rows are committed
        // together.
        DbManagerAppBanner.getDaoSession(context).getAppBannerEntityDao().insertInTx(appBannerEntities);
    }

    //删除全部数据
    public static void deleteAll(Context context){
        DbManagerAppBanner.getDaoSession(context).getAppBannerEntityDao().deleteAll();
    }

    //查询全部
    public static List<AppBannerEntity> queryAll(Context context){
        // No ordering is applied, so rows come back in whatever order the database returns them.
        return DbManagerAppBanner.getDaoSession(context).getAppBannerEntityDao().queryBuilder().list();
    }
}
