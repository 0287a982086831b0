/*
 * Defines schema version 1 and the four DAO classes behind it, and builds sessions over one
 * database. The static helpers create or drop the tables by calling each DAO in a fixed order.
 * OpenHelper creates the tables the first time a database file is opened. DevOpenHelper also
 * handles a version change by dropping and recreating them, which discards all stored rows. The
 * constructor registers each DAO class so that newSession can hand DaoSession a config for each
 * one.
 */
package in.co.gallavel.datalib.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.co.gallavel.datalib.timer.TimerTaskDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. Raising it makes an existing database run onUpgrade, which under
     * DevOpenHelper empties every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        CategoryDao.createTable(db, ifNotExists);
        ItemDao.createTable(db, ifNotExists);
        SubCategoryDao.createTable(db, ifNotExists);
        TimerTaskDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CategoryDao.dropTable(db, ifExists);
        ItemDao.dropTable(db, ifExists);
        SubCategoryDao.dropTable(db, ifExists);
        TimerTaskDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a new database, where no table exists
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Going from version 1 to 2, for example, drops CATEGORY and the other three tables if
            // present and recreates them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase and continues with the constructor
     * below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each class registered here gets an entry in daoConfigMap. DaoSession looks up and clones
        // the entry for each of its DAOs, so for a DAO it uses that is missing here, get would
        // return null.
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ItemDao.class);
        registerDaoClass(SubCategoryDao.class);
        registerDaoClass(TimerTaskDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Equivalent to newSession(IdentityScopeType.Session).
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // type sets the identity scope of every DAO in the new session, for example
        // IdentityScopeType.None for no identity scope.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database through DevOpenHelper, so a schema version change wipes the
        // data before the session is returned.
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
}
