/*
 * Maps DevLxEntity objects to and from rows of a six-column SQLite table through greenDAO's
 * AbstractDao. bindValues writes the fields into statement parameters 1 to 6, and readEntity reads
 * cursor columns offset+0 to offset+5 in the same order, so createTable, Properties and both
 * methods must list the columns identically. The boolean IsEnabled field is stored as an INTEGER 1
 * or 0 and read back as true for any nonzero value. The key type is Void, so the key methods
 * return null or false, and rows are reached only through queries on the Properties columns.
 */
package com.evvenia.wnykq.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvenia.wnykq.db.entity.DevLxEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_LX_ENTITY" (no primary key).
 */
public class DevLxEntityDao extends AbstractDao<DevLxEntity, Void> {

    /**
     * Must match the quoted name that createTable and dropTable repeat literally.
     */
    public static final String TABLENAME = "DEV_LX_ENTITY";

    /**
     * Properties of entity DevLxEntity, for QueryBuilder.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column position that readEntity reads from offset; false
         * means the column is not a primary key.
         */
        public final static Property CategoryCode = new Property(0, String.class, "CategoryCode", false, "CATEGORY_CODE");
        public final static Property CategoryName = new Property(1, String.class, "CategoryName", false, "CATEGORY_NAME");
        public final static Property CategoryIcon = new Property(2, String.class, "CategoryIcon", false, "CATEGORY_ICON");
        public final static Property CategoryDesc = new Property(3, String.class, "CategoryDesc", false, "CATEGORY_DESC");
        public final static Property CategoryTag = new Property(4, String.class, "CategoryTag", false, "CATEGORY_TAG");
        /**
         * Declared boolean, although the column is an INTEGER; the conversion happens in
         * bindValues and readEntity.
         */
        public final static Property IsEnabled = new Property(5, boolean.class, "IsEnabled", false, "IS_ENABLED");
    }

    public DevLxEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the prefix is empty, and creating a table that already exists
        // then fails inside execSQL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_LX_ENTITY\" (" + //
                "\"CATEGORY_CODE\" TEXT," + // 0: CategoryCode
                "\"CATEGORY_NAME\" TEXT," + // 1: CategoryName
                "\"CATEGORY_ICON\" TEXT," + // 2: CategoryIcon
                "\"CATEGORY_DESC\" TEXT," + // 3: CategoryDesc
                "\"CATEGORY_TAG\" TEXT," + // 4: CategoryTag
                "\"IS_ENABLED\" INTEGER NOT NULL );"); // 5: IsEnabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_LX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevLxEntity entity) {
        // Resets every parameter to NULL, so that a null field, whose bind is skipped, does not
        // inherit the value bound for the previous entity.
        stmt.clearBindings();

        String CategoryCode = entity.getCategoryCode();
        if (CategoryCode != null) {
            // Parameters are one-based: CategoryCode, ordinal 0, binds at index 1.
            stmt.bindString(1, CategoryCode);
        }

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(2, CategoryName);
        }

        String CategoryIcon = entity.getCategoryIcon();
        if (CategoryIcon != null) {
            stmt.bindString(3, CategoryIcon);
        }

        String CategoryDesc = entity.getCategoryDesc();
        if (CategoryDesc != null) {
            stmt.bindString(4, CategoryDesc);
        }

        String CategoryTag = entity.getCategoryTag();
        if (CategoryTag != null) {
            stmt.bindString(5, CategoryTag);
        }
        // true is stored as 1 and false as 0; the column is NOT NULL, so this bind is never
        // skipped.
        stmt.bindLong(6, entity.getIsEnabled() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevLxEntity entity) {
        // Adapts the Android statement to the shared binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DevLxEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset; the last column
        // turns a stored 1 back into true and 0 into false.
        DevLxEntity entity = new DevLxEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CategoryCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CategoryName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CategoryIcon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CategoryDesc
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CategoryTag
                cursor.getShort(offset + 5) != 0 // IsEnabled
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DevLxEntity entity, int offset) {
        // Overwrites every field of the given object, setting null wherever the column is NULL.
        entity.setCategoryCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsEnabled(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(DevLxEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DevLxEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(DevLxEntity entity) {
        // Always false for this keyless table.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
