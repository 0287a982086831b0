package in.co.gallavel.datalib.repository;

import in.co.gallavel.datalib.data.dao.CategoryDao2;
import in.co.gallavel.datalib.data.dao.ItemDao2;
import in.co.gallavel.datalib.data.dao.SubCategoryDao2;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoSession;

/**
 * Each getter returns a new repository over the same DaoSession. The repositories keep no state of
 * their own beyond the session.
 */
public class DaoRepositoryFactory extends DaoFactory {
    private DaoSession session;
    public DaoRepositoryFactory(DaoSession session) {
        this.session = session;
    }

    @Override
    public CategoryDao2 getCategoryDao() {
        return new CategoryRepository(session);
    }

    @Override
    public SubCategoryDao2 getSubCategoryDao() {
        return new SubCategoryRepository(session);
    }

    @Override
    public ItemDao2 getItemDao() {
        return new ItemRepository(session);
    }
}
