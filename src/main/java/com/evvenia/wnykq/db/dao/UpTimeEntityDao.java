/*
 * Maps UpTimeEntity objects to a four-column SQLite table through greenDAO's AbstractDao with a
 * Long key; the _id column is an autoincrementing primary key and the other three columns hold
 * text. bindValues fills parameters 1 to 4, and readEntity reads columns offset+0 to offset+3 in
 * the same order. When an entity is inserted without an id, SQLite assigns one, and
 * updateKeyAfterInsert writes it back, so the entity can then be updated or deleted by key.
 */
package com.evvenia.wnykq.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvenia.wnykq.db.entity.UpTimeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UP_TIME_ENTITY".
 */
public class UpTimeEntityDao extends AbstractDao<UpTimeEntity, Long> {

    public static final String TABLENAME = "UP_TIME_ENTITY";

    /**
     * Properties of entity UpTimeEntity, for QueryBuilder.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as a primary key, and it maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppViewCode = new Property(1, String.class, "AppViewCode", false, "APP_VIEW_CODE");
        public final static Property StartTime = new Property(2, String.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "EndTime", false, "END_TIME");
    }

    public UpTimeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps deleted row ids from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_TIME_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_VIEW_CODE\" TEXT," + // 1: AppViewCode
                "\"START_TIME\" TEXT," + // 2: StartTime
                "\"END_TIME\" TEXT);"); // 3: EndTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_TIME_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpTimeEntity entity) {
        // Clears the previous bindings, so that any skipped null field is stored as NULL.
        stmt.clearBindings();

        // A null id stays unbound, which lets SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String AppViewCode = entity.getAppViewCode();
        if (AppViewCode != null) {
            stmt.bindString(2, AppViewCode);
        }

        // The times are stored as TEXT exactly as given, so any ordering by these columns compares
        // strings.
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(3, StartTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(4, EndTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpTimeEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, and gives null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpTimeEntity readEntity(Cursor cursor, int offset) {
        // With offset 2, the id comes from column 2 and EndTime from column 5.
        UpTimeEntity entity = new UpTimeEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AppViewCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StartTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // EndTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpTimeEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppViewCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpTimeEntity entity, long rowId) {
        // Copies the new row id into the entity, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpTimeEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpTimeEntity entity) {
        // Expects a non-null entity; it is true once the entity has an id, either one set by the
        // caller or one assigned on insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
