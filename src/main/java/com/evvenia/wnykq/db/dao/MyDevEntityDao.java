/*
 * Maps MyDevEntity objects to a seven-column SQLite table through greenDAO's AbstractDao with a
 * Long key; the _id column is an autoincrementing primary key. bindValues writes the id and six
 * text fields into parameters 1 to 7, and readEntity reads columns offset+0 to offset+6 in the
 * same order. When an entity is inserted with a null id, SQLite assigns a row id, and
 * updateKeyAfterInsert copies that id back into the entity. getKey and hasKey then expose it, so
 * that later updates and deletes can find the row.
 */
package com.evvenia.wnykq.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvenia.wnykq.db.entity.MyDevEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_DEV_ENTITY".
 */
public class MyDevEntityDao extends AbstractDao<MyDevEntity, Long> {

    public static final String TABLENAME = "MY_DEV_ENTITY";

    /**
     * Properties of entity MyDevEntity, for QueryBuilder.
     */
    public static class Properties {
        /**
         * Id is the only property with the primary-key flag set, and it maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DevPp = new Property(1, String.class, "DevPp", false, "DEV_PP");
        public final static Property DevName = new Property(2, String.class, "DevName", false, "DEV_NAME");
        public final static Property HomeId = new Property(3, String.class, "HomeId", false, "HOME_ID");
        public final static Property Homename = new Property(4, String.class, "Homename", false, "HOMENAME");
        public final static Property EdtextName = new Property(5, String.class, "EdtextName", false, "EDTEXT_NAME");
        public final static Property EdtextBz = new Property(6, String.class, "EdtextBz", false, "EDTEXT_BZ");
    }

    public MyDevEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite assign row ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DEV_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEV_PP\" TEXT," + // 1: DevPp
                "\"DEV_NAME\" TEXT," + // 2: DevName
                "\"HOME_ID\" TEXT," + // 3: HomeId
                "\"HOMENAME\" TEXT," + // 4: Homename
                "\"EDTEXT_NAME\" TEXT," + // 5: EdtextName
                "\"EDTEXT_BZ\" TEXT);"); // 6: EdtextBz
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_DEV_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDevEntity entity) {
        // Clears the old bindings, so that a null field ends up NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, which is NULL, and SQLite then picks the next row id on
        // insert; a non-null id is written as it is given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Text fields bind at their Properties ordinal plus one, so DevPp, ordinal 1, binds at
        // index 2.
        String DevPp = entity.getDevPp();
        if (DevPp != null) {
            stmt.bindString(2, DevPp);
        }

        String DevName = entity.getDevName();
        if (DevName != null) {
            stmt.bindString(3, DevName);
        }

        String HomeId = entity.getHomeId();
        if (HomeId != null) {
            stmt.bindString(4, HomeId);
        }

        String Homename = entity.getHomename();
        if (Homename != null) {
            stmt.bindString(5, Homename);
        }

        String EdtextName = entity.getEdtextName();
        if (EdtextName != null) {
            stmt.bindString(6, EdtextName);
        }

        String EdtextBz = entity.getEdtextBz();
        if (EdtextBz != null) {
            stmt.bindString(7, EdtextBz);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDevEntity entity) {
        // Adapts the Android statement to the shared binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, and gives null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyDevEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, the id comes from column 0 and EdtextBz from column 6.
        MyDevEntity entity = new MyDevEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DevPp
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DevName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // HomeId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Homename
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // EdtextName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // EdtextBz
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyDevEntity entity, int offset) {
        // Refreshes an existing object in place, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevPp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHomeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHomename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEdtextName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEdtextBz(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyDevEntity entity, long rowId) {
        // Writes the SQLite row id back into the entity, so hasKey turns true after the insert.
        // The first insert into a new table gets rowId 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyDevEntity entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyDevEntity entity) {
        // Expects a non-null entity. A null id means the entity has not been inserted yet, or was
        // built without an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
