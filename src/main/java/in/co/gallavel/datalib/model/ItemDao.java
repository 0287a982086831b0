/*
 * Maps Item objects to rows of the ITEM SQLite table for greenDAO's AbstractDao. Properties gives
 * each column an ordinal. bindValues writes an Item's fields into a statement at ordinal + 1,
 * readEntity reads a cursor row back at offset + ordinal, and updateKeyAfterInsert copies the
 * generated row id into the Item. createTable and dropTable manage the schema, so the column order
 * in all of them must stay the same.
 */
package in.co.gallavel.datalib.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "ITEM".
*/
public class ItemDao extends AbstractDao<Item, Long> {

    /**
     * Public constant for the table name. createTable and dropTable repeat the name literally, so
     * a rename must change all three places.
     */
    public static final String TABLENAME = "ITEM";

    /**
     * Properties of entity Item.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the bind index minus one and the
         * cursor offset from the row start. The boolean marks the primary key, and the last
         * argument is the SQL column name. Id maps to _id, the column name Android cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ItemIdentifier = new Property(2, String.class, "itemIdentifier", false, "ITEM_IDENTIFIER");
        /**
         * Primitive types such as long and int become NOT NULL columns in createTable and are
         * always bound. String and wrapper types may be null.
         */
        public final static Property SubCategoryIdentifier = new Property(3, long.class, "subCategoryIdentifier", false, "SUB_CATEGORY_IDENTIFIER");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Details = new Property(5, String.class, "details", false, "DETAILS");
        public final static Property Tags = new Property(6, String.class, "tags", false, "TAGS");
        public final static Property Tag1 = new Property(7, String.class, "tag1", false, "TAG1");
        public final static Property Tag2 = new Property(8, String.class, "tag2", false, "TAG2");
        public final static Property Tag3 = new Property(9, String.class, "tag3", false, "TAG3");
        public final static Property ViewedCount = new Property(10, int.class, "viewedCount", false, "VIEWED_COUNT");
        /**
         * Date is stored as an INTEGER of epoch milliseconds: getTime on write, new Date(long) on
         * read.
         */
        public final static Property LastUpdated = new Property(11, Date.class, "lastUpdated", false, "LAST_UPDATED");
        public final static Property WatchedDuration = new Property(12, int.class, "watchedDuration", false, "WATCHED_DURATION");
        public final static Property VideoDuration = new Property(13, int.class, "videoDuration", false, "VIDEO_DURATION");
    }


    public ItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao as well; the other constructor gives only the
     * config.
     */
    public ItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists, the same prefix goes on both the table and the unique index, so
        // running this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats NULLs as distinct in a unique index, so several items with no identifier
        // can still be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ITEM_IDENTIFIER\" TEXT," + // 2: itemIdentifier
                "\"SUB_CATEGORY_IDENTIFIER\" INTEGER NOT NULL ," + // 3: subCategoryIdentifier
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"DETAILS\" TEXT," + // 5: details
                "\"TAGS\" TEXT," + // 6: tags
                "\"TAG1\" TEXT," + // 7: tag1
                "\"TAG2\" TEXT," + // 8: tag2
                "\"TAG3\" TEXT," + // 9: tag3
                "\"VIEWED_COUNT\" INTEGER NOT NULL ," + // 10: viewedCount
                "\"LAST_UPDATED\" INTEGER," + // 11: lastUpdated
                "\"WATCHED_DURATION\" INTEGER NOT NULL ," + // 12: watchedDuration
                "\"VIDEO_DURATION\" INTEGER NOT NULL );"); // 13: videoDuration
        // A video is stored once: a second insert with the same ITEM_IDENTIFIER fails.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ITEM_ITEM_IDENTIFIER ON ITEM" +
                " (\"ITEM_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops a table's indexes with it, so IDX_ITEM_ITEM_IDENTIFIER goes too. Without
        // ifExists, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Item entity) {
        // The statement is reused, and a null field is simply not bound, leaving that parameter
        // NULL. Without this clear, a previous Item's value would be written in its place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key picks the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String itemIdentifier = entity.getItemIdentifier();
        if (itemIdentifier != null) {
            stmt.bindString(3, itemIdentifier);
        }
        // Primitive fields are always bound, so an unset value is written as 0.
        stmt.bindLong(4, entity.getSubCategoryIdentifier());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(6, details);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }
 
        String tag1 = entity.getTag1();
        if (tag1 != null) {
            stmt.bindString(8, tag1);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(9, tag2);
        }
 
        String tag3 = entity.getTag3();
        if (tag3 != null) {
            stmt.bindString(10, tag3);
        }
        stmt.bindLong(11, entity.getViewedCount());
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from the same
            // number.
            stmt.bindLong(12, lastUpdated.getTime());
        }
        stmt.bindLong(13, entity.getWatchedDuration());
        // Indices 1 to 14 are the Properties ordinals plus one. Adding a column means adding a
        // bind here and in the other bindValues method.
        stmt.bindLong(14, entity.getVideoDuration());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Item entity) {
        // Same binding as the SQLiteStatement version, for greenDAO's DatabaseStatement wrapper;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String itemIdentifier = entity.getItemIdentifier();
        if (itemIdentifier != null) {
            stmt.bindString(3, itemIdentifier);
        }
        stmt.bindLong(4, entity.getSubCategoryIdentifier());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(6, details);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tags);
        }
 
        String tag1 = entity.getTag1();
        if (tag1 != null) {
            stmt.bindString(8, tag1);
        }
 
        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(9, tag2);
        }
 
        String tag3 = entity.getTag3();
        if (tag3 != null) {
            stmt.bindString(10, tag3);
        }
        stmt.bindLong(11, entity.getViewedCount());
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(12, lastUpdated.getTime());
        }
        stmt.bindLong(13, entity.getWatchedDuration());
        stmt.bindLong(14, entity.getVideoDuration());
    }

    @Override
    protected final Long updateKeyAfterInsert(Item entity, long rowId) {
        // The id is written into the Item itself, so the caller's object holds its new key after
        // insert; e.g. rowId 42 makes getId return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Item entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Item entity) {
        // Dereferences entity, so it must not be null. An Item built without an id reports false
        // until it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class run UPDATE statements for Item rows.
        return true;
    }

    @Override
    public Item readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is non-zero when
        // other columns come first. Nullable columns are checked with isNull. Primitive columns
        // are read directly because the schema declares them NOT NULL.
        Item entity = new Item(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemIdentifier
            cursor.getLong(offset + 3), // subCategoryIdentifier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imagePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // details
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tags
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tag2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tag3
            cursor.getInt(offset + 10), // viewedCount
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // lastUpdated
            cursor.getInt(offset + 12), // watchedDuration
            cursor.getInt(offset + 13) // videoDuration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Item entity, int offset) {
        // Refills an existing Item in place instead of creating one. The column order must match
        // the constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemIdentifier(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubCategoryIdentifier(cursor.getLong(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTag2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setViewedCount(cursor.getInt(offset + 10));
        entity.setLastUpdated(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setWatchedDuration(cursor.getInt(offset + 12));
        entity.setVideoDuration(cursor.getInt(offset + 13));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
