/*
 * Wires the fake data sources into the DaoFactory contract. Each getter returns a new instance per
 * call, which costs nothing because none of the fakes keeps fields.
 */
package in.co.gallavel.datalib.fake;

import in.co.gallavel.datalib.data.dao.CategoryDataSource;
import in.co.gallavel.datalib.data.dao.ItemDataSource;
import in.co.gallavel.datalib.data.dao.SubCategoryDataSource;
import in.co.gallavel.datalib.factory.DaoFactory;

public class FakeDataSourceFactory extends DaoFactory {
    @Override
    public CategoryDataSource getCategoryDao() {
        return new FakeCategoryDataSource();
    }

    @Override
    public SubCategoryDataSource getSubCategoryDao() {
        return new FakeSubCategoryDataSource();
    }

    @Override
    public ItemDataSource getItemDao() {
        return new FakeItemDataSource();
    }
}
