/*
 * Maps AppBannerEntity objects to and from rows of a six-column SQLite table through greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement parameters 1 to 6 in column
 * order. Reads go through readEntity, which takes cursor columns offset+0 to offset+5 in the same
 * order. The key type is Void, so every key method returns null or false, and rows are reached
 * only through queries on the Properties columns. The column order in createTable, Properties,
 * bindValues and readEntity has to stay aligned, because each of them relies on positions.
 */
package com.evvenia.wnykq.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvenia.wnykq.db.entity.AppBannerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_BANNER_ENTITY". The table has no primary key, so the same entity object can
 * be inserted more than once.
 */
public class AppBannerEntityDao extends AbstractDao<AppBannerEntity, Void> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out literally, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "APP_BANNER_ENTITY";

    /**
     * Properties of entity AppBannerEntity, for QueryBuilder.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column position that readEntity reads from offset, and the
         * false flag marks the column as not a primary key.
         */
        public final static Property ViewCode = new Property(0, String.class, "ViewCode", false, "VIEW_CODE");
        public final static Property ViewName = new Property(1, String.class, "ViewName", false, "VIEW_NAME");
        public final static Property BannerCode = new Property(2, String.class, "BannerCode", false, "BANNER_CODE");
        public final static Property BannerName = new Property(3, String.class, "BannerName", false, "BANNER_NAME");
        public final static Property BannerTag = new Property(4, String.class, "BannerTag", false, "BANNER_TAG");
        /**
         * BannerType is a primitive int, so its column is NOT NULL and readEntity reads it without
         * an isNull check.
         */
        public final static Property BannerType = new Property(5, int.class, "BannerType", false, "BANNER_TYPE");
    }

    public AppBannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix lets createTable run against a database that
        // already holds the table without the CREATE failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_BANNER_ENTITY\" (" + //
                "\"VIEW_CODE\" TEXT," + // 0: ViewCode
                "\"VIEW_NAME\" TEXT," + // 1: ViewName
                "\"BANNER_CODE\" TEXT," + // 2: BannerCode
                "\"BANNER_NAME\" TEXT," + // 3: BannerName
                "\"BANNER_TAG\" TEXT," + // 4: BannerTag
                "\"BANNER_TYPE\" INTEGER NOT NULL );"); // 5: BannerType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_BANNER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppBannerEntity entity) {
        // A statement may be reused across entities, and a null field skips its bind below.
        // Clearing first makes that parameter NULL instead of leaving the previous entity's value
        // bound at that index.
        stmt.clearBindings();

        String ViewCode = entity.getViewCode();
        if (ViewCode != null) {
            // Statement parameters are one-based, so the field with ordinal n in Properties binds
            // at index n+1; ViewCode, ordinal 0, binds at 1.
            stmt.bindString(1, ViewCode);
        }

        String ViewName = entity.getViewName();
        if (ViewName != null) {
            stmt.bindString(2, ViewName);
        }

        String BannerCode = entity.getBannerCode();
        if (BannerCode != null) {
            stmt.bindString(3, BannerCode);
        }

        String BannerName = entity.getBannerName();
        if (BannerName != null) {
            stmt.bindString(4, BannerName);
        }

        String BannerTag = entity.getBannerTag();
        if (BannerTag != null) {
            stmt.bindString(5, BannerTag);
        }
        // This is always bound, since an int has no null state.
        stmt.bindLong(6, entity.getBannerType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppBannerEntity entity) {
        // Wraps the Android statement so that both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }

    @Override
    public AppBannerEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. With offset 3, ViewCode comes from column 3 and
        // BannerType from column 8.
        AppBannerEntity entity = new AppBannerEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ViewCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ViewName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BannerCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BannerName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BannerTag
                cursor.getInt(offset + 5) // BannerType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppBannerEntity entity, int offset) {
        // Fills an existing object in place; a NULL column sets the field to null rather than
        // keeping its old value.
        entity.setViewCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setViewName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBannerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBannerTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBannerType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(AppBannerEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AppBannerEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(AppBannerEntity entity) {
        // Returns false for every entity, consistent with getKey, which never yields a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
