/*
 * Hands out the three data sources. Each call builds a new repository over the one DaoSession
 * given at construction, so every source works on the same session and database. The repositories
 * hold no state of their own besides that session.
 */
package in.co.gallavel.datalib.repository;

import in.co.gallavel.datalib.data.dao.CategoryDataSource;
import in.co.gallavel.datalib.data.dao.ItemDataSource;
import in.co.gallavel.datalib.data.dao.SubCategoryDataSource;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoSession;

public class DaoRepositoryFactory extends DaoFactory {
    private DaoSession session;
    public DaoRepositoryFactory(DaoSession session) {
        this.session = session;
    }

    @Override
    public CategoryDataSource getCategoryDao() {
        return new CategoryRepository(session);
    }

    @Override
    public SubCategoryDataSource getSubCategoryDao() {
        return new SubCategoryRepository(session);
    }

    @Override
    public ItemDataSource getItemDao() {
        return new ItemRepository(session);
    }
}
