/*
 * Maps Category objects to rows of the CATEGORY table through greenDAO and back. createTable and
 * dropTable manage the table and its unique index. The two bindValues overloads write an entity's
 * fields into a prepared statement by 1-based position, and the readEntity methods read a row
 * starting at a cursor column offset. The column order in Properties, the CREATE TABLE text, the
 * bind positions and the cursor offsets must stay in step. The key type is Void because the table
 * has no primary key, so the key methods return null or false and the row id from an insert is
 * dropped.
 */
package in.co.gallavel.datalib.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends AbstractDao<Category, Void> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, a primary-key flag (false for
         * all nine) and column name. The ordinal equals the cursor offset used in readEntity and
         * is one less than the bind position: Name is ordinal 1, offset 1, parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ImagePath = new Property(2, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Details = new Property(3, String.class, "details", false, "DETAILS");
        public final static Property Tags = new Property(4, String.class, "tags", false, "TAGS");
        public final static Property Tag1 = new Property(5, String.class, "tag1", false, "TAG1");
        public final static Property Tag2 = new Property(6, String.class, "tag2", false, "TAG2");
        public final static Property Tag3 = new Property(7, String.class, "tag3", false, "TAG3");
        /**
         * Dates are kept in an INTEGER column as milliseconds since the epoch, written with
         * getTime() and read back with new Date(long).
         */
        public final static Property LastUpdated = new Property(8, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }

    ;


    public CategoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession builds its DAO with this constructor, which also links the DAO to the session.
     */
    public CategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on the index, so a call with true on an existing database leaves
        // both the table and the index in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is a plain INTEGER, not a primary key, so SQLite neither fills it in nor keeps it
        // unique. Uniqueness comes only from the index: two rows may share an ID if LAST_UPDATED
        // differs, and an insert repeating both values fails. SQLite treats NULLs as distinct in a
        // unique index, so rows with a null ID or date never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE_PATH\" TEXT," + // 2: imagePath
                "\"DETAILS\" TEXT," + // 3: details
                "\"TAGS\" TEXT," + // 4: tags
                "\"TAG1\" TEXT," + // 5: tag1
                "\"TAG2\" TEXT," + // 6: tag2
                "\"TAG3\" TEXT," + // 7: tag3
                "\"LAST_UPDATED\" INTEGER);"); // 8: lastUpdated
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CATEGORY_ID_LAST_UPDATED_DESC ON CATEGORY" +
                " (\"ID\" ASC,\"LAST_UPDATED\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Null fields are skipped, not bound, so clearing first matters. Without it, a reused
        // statement would keep the previous entity's value at that position; after clearing, an
        // unbound parameter is NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(4, details);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(5, tags);
        }

        String tag1 = entity.getTag1();
        if (tag1 != null) {
            stmt.bindString(6, tag1);
        }

        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(7, tag2);
        }

        String tag3 = entity.getTag3();
        if (tag3 != null) {
            stmt.bindString(8, tag3);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            // A date of new Date(1000) is stored as 1000.
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    /**
     * Same mapping for greenDAO's DatabaseStatement wrapper; any change to the positions above
     * must be made here too.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(4, details);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(5, tags);
        }

        String tag1 = entity.getTag1();
        if (tag1 != null) {
            stmt.bindString(6, tag1);
        }

        String tag2 = entity.getTag2();
        if (tag2 != null) {
            stmt.bindString(7, tag2);
        }

        String tag3 = entity.getTag3();
        if (tag3 != null) {
            stmt.bindString(8, tag3);
        }

        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(9, lastUpdated.getTime());
        }
    }

    /**
     * With no key type there is nothing to set from rowId, so the inserted entity is left as it
     * was and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(final Category entity, final long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Category exposes no key to the base class, and hasKey below agrees by returning false.
     */
    @Override
    public Void getKey(Category entity) {
        return null;
    }

    @Override
    public boolean hasKey(Category entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Column k of the entity is read at offset + k, so the row may start after other columns
        // in the cursor. Each column is checked with isNull first, so a NULL becomes null rather
        // than whatever getLong or getString gives for NULL. A stored LAST_UPDATED of 1000 becomes
        // new Date(1000).
        Category entity = new Category(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagePath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // details
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tags
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tag1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag2
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag3
                cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // lastUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refills an existing instance from the same positions, in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetails(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTags(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTag2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is null whatever the cursor holds.
        return null;
    }
}
