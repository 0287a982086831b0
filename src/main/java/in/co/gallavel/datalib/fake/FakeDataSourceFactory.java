package in.co.gallavel.datalib.fake;

import in.co.gallavel.datalib.data.dao.CategoryDao2;
import in.co.gallavel.datalib.data.dao.ItemDao2;
import in.co.gallavel.datalib.data.dao.SubCategoryDao2;
import in.co.gallavel.datalib.factory.DaoFactory;

/**
 * Hands out the in-memory fakes in place of real DAOs.
 */
public class FakeDataSourceFactory extends DaoFactory {
    @Override
    public CategoryDao2 getCategoryDao() {
        // A new instance on each call makes no difference, since the fakes keep no state between
        // calls.
        return new FakeCategoryDataSource();
    }

    @Override
    public SubCategoryDao2 getSubCategoryDao() {
        return new FakeSubCategoryDataSource();
    }

    @Override
    public ItemDao2 getItemDao() {
        return new FakeItemDataSource();
    }
}
