/*
 * Maps SubCategory objects to rows of the SUB_CATEGORY SQLite table through greenDAO's
 * AbstractDao. The ordinals in Properties fix each field's column position, and every other method
 * here depends on that same order: createTable declares the columns in it, bindValues binds field
 * n to statement index n+1, and readEntity reads field n from cursor column offset+n. On insert,
 * AbstractDao binds the entity, runs the statement and passes the new row id to
 * updateKeyAfterInsert, which writes it back into the entity.
 */
package in.co.gallavel.datalib.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SUB_CATEGORY".
*/
public class SubCategoryDao extends AbstractDao<SubCategory, Long> {

    public static final String TABLENAME = "SUB_CATEGORY";

    /**
     * Properties of entity SubCategory.
     */
    public static class Properties {
        /**
         * The first argument is the column position shared by createTable, bindValues (as index+1)
         * and readEntity (as offset+index); true marks this as the primary key, stored in the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so the column is NOT NULL and the value is always bound, with no null
         * check as the object fields have.
         */
        public final static Property CategoryId = new Property(1, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SubCategoryIdentifier = new Property(2, String.class, "subCategoryIdentifier", false, "SUB_CATEGORY_IDENTIFIER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Details = new Property(5, String.class, "details", false, "DETAILS");
        public final static Property Tags = new Property(6, String.class, "tags", false, "TAGS");
        public final static Property Tag1 = new Property(7, String.class, "tag1", false, "TAG1");
        public final static Property Tag2 = new Property(8, String.class, "tag2", false, "TAG2");
        public final static Property Tag3 = new Property(9, String.class, "tag3", false, "TAG3");
        /**
         * A Date is stored as an INTEGER of epoch milliseconds and rebuilt with new Date(millis)
         * when read.
         */
        public final static Property LastUpdated = new Property(10, Date.class, "lastUpdated", false, "LAST_UPDATED");
        /**
         * A boolean is stored as an INTEGER NOT NULL holding 1 for true and 0 for false.
         */
        public final static Property IsFavourite = new Property(11, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property UpdateFrequency = new Property(12, int.class, "updateFrequency", false, "UPDATE_FREQUENCY");
    }


    public SubCategoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SubCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into the CREATE TABLE and both CREATE INDEX statements, so with
        // ifNotExists true the whole call can run again against an existing schema without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: categoryId
                "\"SUB_CATEGORY_IDENTIFIER\" TEXT," + // 2: subCategoryIdentifier
                "\"NAME\" TEXT," + // 3: name
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"DETAILS\" TEXT," + // 5: details
                "\"TAGS\" TEXT," + // 6: tags
                "\"TAG1\" TEXT," + // 7: tag1
                "\"TAG2\" TEXT," + // 8: tag2
                "\"TAG3\" TEXT," + // 9: tag3
                "\"LAST_UPDATED\" INTEGER," + // 10: lastUpdated
                "\"IS_FAVOURITE\" INTEGER NOT NULL ," + // 11: isFavourite
                "\"UPDATE_FREQUENCY\" INTEGER NOT NULL );"); // 12: updateFrequency
        // Two rows with the same non-null identifier make the insert fail with a constraint error;
        // SQLite lets several rows hold NULL in a unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SUB_CATEGORY_SUB_CATEGORY_IDENTIFIER ON SUB_CATEGORY" +
                " (\"SUB_CATEGORY_IDENTIFIER\" ASC);");
        // Every row already has a distinct _id, so this uniqueness rejects nothing the primary key
        // accepts; the index orders rows by id, then newest LAST_UPDATED first.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SUB_CATEGORY__id_LAST_UPDATED_DESC ON SUB_CATEGORY" +
                " (\"_id\" ASC,\"LAST_UPDATED\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubCategory entity) {
        // A null field is skipped rather than bound, so clearing first makes it NULL; without
        // this, a reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so it is written as NULL and AUTOINCREMENT picks
            // the row id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
 
        String subCategoryIdentifier = entity.getSubCategoryIdentifier();
        if (subCategoryIdentifier != null) {
            stmt.bindString(3, subCategoryIdentifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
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
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // Stored as milliseconds since the epoch; for example new Date(0) is written as 0.
            stmt.bindLong(11, lastUpdated.getTime());
        }
        // Written as 1 for true and 0 for false, which readEntity turns back with != 0.
        stmt.bindLong(12, entity.getIsFavourite() ? 1L: 0L);
        stmt.bindLong(13, entity.getUpdateFrequency());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SubCategory entity) {
        // The same binding as the SQLiteStatement version, but through greenDAO's
        // DatabaseStatement; both must keep the same index order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
 
        String subCategoryIdentifier = entity.getSubCategoryIdentifier();
        if (subCategoryIdentifier != null) {
            stmt.bindString(3, subCategoryIdentifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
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
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(11, lastUpdated.getTime());
        }
        stmt.bindLong(12, entity.getIsFavourite() ? 1L: 0L);
        stmt.bindLong(13, entity.getUpdateFrequency());
    }

    @Override
    protected final Long updateKeyAfterInsert(SubCategory entity, long rowId) {
        // The id that SQLite gives the inserted row is copied into the entity, so getId() is set
        // once insert returns.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SubCategory entity) {
        // Tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SubCategory entity) {
        // Unlike getKey this calls a method on entity, so it needs a non-null argument; true means
        // the entity already has a row id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing entity objects may be refreshed in place through the
        // three-argument readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public SubCategory readEntity(Cursor cursor, int offset) {
        // offset is where SubCategory's columns start in the row, so rows with other columns first
        // can be read; with offset 5, for example, name comes from column 8.
        SubCategory entity = new SubCategory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subCategoryIdentifier
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imagePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // details
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tags
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tag2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tag3
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // lastUpdated
            cursor.getShort(offset + 11) != 0, // isFavourite
            cursor.getInt(offset + 12) // updateFrequency
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubCategory entity, int offset) {
        // Same column mapping as the constructor-based readEntity, but it overwrites every field
        // of an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.getLong(offset + 1));
        entity.setSubCategoryIdentifier(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTag2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastUpdated(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        // Any non-zero value reads as true.
        entity.setIsFavourite(cursor.getShort(offset + 11) != 0);
        entity.setUpdateFrequency(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    

}
