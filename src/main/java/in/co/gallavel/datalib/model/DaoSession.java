/*
 * Holds one DAO per entity type for a single session, each built from its own copy of the config
 * registered in DaoMaster. The constructor clones each config, sets its identity scope, creates
 * the DAO and registers it under its entity class. clear empties those scopes, and the getters
 * return the same DAO instances for the session's lifetime.
 */
package in.co.gallavel.datalib.model;

import in.co.gallavel.datalib.timer.TimerTask;
import in.co.gallavel.datalib.timer.TimerTaskDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig categoryDaoConfig;
    private final DaoConfig itemDaoConfig;
    private final DaoConfig subCategoryDaoConfig;
    private final DaoConfig timerTaskDaoConfig;

    private final CategoryDao categoryDao;
    private final ItemDao itemDao;
    private final SubCategoryDao subCategoryDao;
    private final TimerTaskDao timerTaskDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up on the next line
        // belongs to this session alone and not to the shared map.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        itemDaoConfig = daoConfigMap.get(ItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        subCategoryDaoConfig = daoConfigMap.get(SubCategoryDao.class).clone();
        subCategoryDaoConfig.initIdentityScope(type);

        timerTaskDaoConfig = daoConfigMap.get(TimerTaskDao.class).clone();
        timerTaskDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have an identity scope, since each DAO takes
        // the config as given.
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        itemDao = new ItemDao(itemDaoConfig, this);
        subCategoryDao = new SubCategoryDao(subCategoryDaoConfig, this);
        timerTaskDao = new TimerTaskDao(timerTaskDaoConfig, this);

        // Registration ties each entity class to its DAO so that the base session's generic entity
        // methods can find the right one.
        registerDao(Category.class, categoryDao);
        registerDao(Item.class, itemDao);
        registerDao(SubCategory.class, subCategoryDao);
        registerDao(TimerTask.class, timerTaskDao);
    }
    
    /**
     * Calls clearIdentityScope() on each of the four configs. A DAO added to this session needs its config added
     * here too.
     */
    public void clear() {
        categoryDaoConfig.clearIdentityScope();
        itemDaoConfig.clearIdentityScope();
        subCategoryDaoConfig.clearIdentityScope();
        timerTaskDaoConfig.clearIdentityScope();
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ItemDao getItemDao() {
        return itemDao;
    }

    public SubCategoryDao getSubCategoryDao() {
        return subCategoryDao;
    }

    public TimerTaskDao getTimerTaskDao() {
        return timerTaskDao;
    }

}
