package in.co.gallavel.datalib.model;

import in.co.gallavel.datalib.timer.TimerTask;
import in.co.gallavel.datalib.timer.TimerTaskDao;

import java.util.Map;

import org.a.a.c_2;
import org.a.a.e.d;
import org.a.a.f.a_2;

/**
 * Holds one config and one DAO per table, all built once in the constructor.
 */
public class DaoSession extends c_2 {

    private final a_2 categoryDaoConfig;
    private final a_2 itemDaoConfig;
    private final a_2 subCategoryDaoConfig;
    private final a_2 timerTaskDaoConfig;

    private final CategoryDao categoryDao;
    private final ItemDao itemDao;
    private final SubCategoryDao subCategoryDao;
    private final TimerTaskDao timerTaskDao;

    public DaoSession(org.a.a.d.a_2 db, d type, Map<Class<? extends org.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // daoConfigMap must hold all four DAO classes. A missing entry makes get return null, and
        // this call then throws NullPointerException.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).a();
        categoryDaoConfig.a(type);

        itemDaoConfig = daoConfigMap.get(ItemDao.class).a();
        itemDaoConfig.a(type);

        subCategoryDaoConfig = daoConfigMap.get(SubCategoryDao.class).a();
        subCategoryDaoConfig.a(type);

        timerTaskDaoConfig = daoConfigMap.get(TimerTaskDao.class).a();
        timerTaskDaoConfig.a(type);

        // DAOs are built only after their configs receive the session type, since each DAO is
        // handed its config.
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        itemDao = new ItemDao(itemDaoConfig, this);
        subCategoryDao = new SubCategoryDao(subCategoryDaoConfig, this);
        timerTaskDao = new TimerTaskDao(timerTaskDaoConfig, this);

        registerDao(Category.class, categoryDao);
        registerDao(Item.class, itemDao);
        registerDao(SubCategory.class, subCategoryDao);
        registerDao(TimerTask.class, timerTaskDao);
    }
    
    /**
     * Calls c() on each of the four configs. A DAO added to this session needs its config added
     * here too.
     */
    public void clear() {
        categoryDaoConfig.c();
        itemDaoConfig.c();
        subCategoryDaoConfig.c();
        timerTaskDaoConfig.c();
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
