/*
 * Maps TimerTask to the TIMER_TASK table for greenDAO. It creates and drops the table, binds
 * entity fields to statement parameters on write, and builds entities from cursor columns on read.
 * Column order is fixed by the Properties ordinals 0 to 5, and createTable, bindValues and
 * readEntity all rely on that same order, with SQL parameters at the ordinal plus one. Dates are
 * stored as epoch milliseconds, and nullable columns come back as null.
 */
package in.co.gallavel.datalib.timer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import in.co.gallavel.datalib.model.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "TIMER_TASK".
 */
public class TimerTaskDao extends org.greenrobot.greendao.AbstractDao<TimerTask, Long> {

    public static final String TABLENAME = "TIMER_TASK";

    /**
     * Properties of entity TimerTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column offset that readEntity uses, so changing one means
         * reordering createTable and both bindValues to match.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property started = new Property(2, Date.class, "started", false, "STARTED");
        public final static Property duration = new Property(3, long.class, "duration", false, "DURATION");
        public final static Property elapsedDuration = new Property(4, long.class, "elapsedDuration", false, "ELAPSED_DURATION");
        public final static Property lastUpdated = new Property(5, Date.class, "lastUpdated", false, "LAST_UPDATED");
    }


    public TimerTaskDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public TimerTaskDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement do nothing when
        // their object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIMER_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"STARTED\" INTEGER," + // 2: started
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"ELAPSED_DURATION\" INTEGER NOT NULL ," + // 4: elapsedDuration
                "\"LAST_UPDATED\" INTEGER);"); // 5: lastUpdated
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TIMER_TASK_NAME ON TIMER_TASK" +
                " (\"NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMER_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimerTask entity) {
        // Clearing comes first because a null field skips its bind, so the parameter must fall
        // back to NULL instead of keeping a value bound earlier on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: id is 1, name 2, started 3, duration 4, elapsed 5 and
            // lastUpdated 6.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Date started = entity.getStarted();
        if (started != null) {
            // The date is stored as milliseconds since the epoch, and readEntity rebuilds it with
            // new Date.
            stmt.bindLong(3, started.getTime());
        }
        // These primitive columns are NOT NULL, so they are bound unconditionally.
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getElapsedDuration());
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(6, lastUpdated.getTime());
        }
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, TimerTask entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Date started = entity.getStarted();
        if (started != null) {
            stmt.bindLong(3, started.getTime());
        }
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getElapsedDuration());
 
        Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(6, lastUpdated.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id, and offset lets the entity start partway along a cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimerTask readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL comes back as null instead
        // of as a value read by getLong or getString.
        TimerTask entity = new TimerTask(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // started
            cursor.getLong(offset + 3), // duration
            cursor.getLong(offset + 4), // elapsedDuration
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimerTask entity, int offset) {
        // Refills an existing entity in place, column by column, in the same order as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStarted(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setDuration(cursor.getLong(offset + 3));
        entity.setElapsedDuration(cursor.getLong(offset + 4));
        entity.setLastUpdated(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TimerTask entity, long rowId) {
        // Copies the new row id into the entity so that later update and delete calls can find it
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TimerTask entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TimerTask entity) {
        // A null id means the entity was never inserted or loaded.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
