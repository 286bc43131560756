/*
 * Create, read, update and delete helpers for saved devices. Each call takes the DAO session from
 * DbManagerMyDev. Rows are found by primary key, or by brand, name and note through
 * queryBykfidAed.
 */
package com.evvenia.wnykq.db;

import android.content.Context;

import com.evvenia.wnykq.db.dao.MyDevEntityDao;
import com.evvenia.wnykq.db.dbmanager.DbManagerMyDev;
import com.evvenia.wnykq.db.entity.MyDevEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyDevDbUtils {

    //插入数据
    public static void insertDev(Context context, MyDevEntity devEntity){
        DbManagerMyDev.getDaoSession(context).getMyDevEntityDao().insert(devEntity);
    }

    //根据 id 删除数据
    public static void deleteDev(Context context, long id){
        // A key with no matching row deletes nothing.
        DbManagerMyDev.getDaoSession(context).getMyDevEntityDao().deleteByKey(id);
    }

    //根据 id 更新数据,要先把 id 相关的数据查询出来，再做作修改
    public static void updateDev(Context context, MyDevEntity devEntity){
        // greenDAO matches the row by the entity's key, so devEntity must carry the id of an
        // existing row.
        DbManagerMyDev.getDaoSession(context).getMyDevEntityDao().update(devEntity);
    }


    //根据 id 更新数据,要先把 id 相关的数据查询出来，再做作修改
    public static void updateDev(Context context, long id, String edtextname,String edtextbz){
        MyDevEntityDao myDevEntityDao = DbManagerMyDev.getDaoSession(context).getMyDevEntityDao();
        // load returns null for an unknown id, in which case nothing is written.
        MyDevEntity myDevEntity = myDevEntityDao.load(id);
        if(myDevEntity != null){
            myDevEntity.setEdtextName(edtextname);
            myDevEntity.setEdtextBz(edtextbz);
            myDevEntityDao.update(myDevEntity);
        }
    }


    //根据 id 查询数据
    public static List<MyDevEntity> queryAll(Context context, long id){
        QueryBuilder<MyDevEntity> builder = DbManagerMyDev.getDaoSession(context).getMyDevEntityDao().queryBuilder();
        // Filtering on the primary key yields a list of zero or one device.
        builder.where(MyDevEntityDao.Properties.Id.eq(id));
        return builder.build().list();
    }


    //查询全部
    public static List<MyDevEntity> queryAll(Context context){
        return DbManagerMyDev.getDaoSession(context).getMyDevEntityDao().queryBuilder().build().list();
    }

    public static MyDevEntity queryBykfidAed(Context context, String kfid, String edextName,String edextBz){
        // The three conditions passed to where are combined with AND.
        QueryBuilder<MyDevEntity> queryBuilder = DbManagerMyDev.getDaoSession(context).queryBuilder(MyDevEntity.class);
        queryBuilder.where(MyDevEntityDao.Properties.DevPp.eq(kfid),MyDevEntityDao.Properties.EdtextName.eq(edextName),MyDevEntityDao.Properties.EdtextBz.eq(edextBz));
        // unique() returns null when no row matches and throws when more than one does. For
        // example, two devices with the same brand, name and note make it throw.
        return queryBuilder.unique();
    }
}
