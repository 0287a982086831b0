/*
 * Abstract provider of category, subcategory and item data sources. Its static create method picks
 * the implementation from an int source type.
 */
package in.co.gallavel.datalib.factory;

import in.co.gallavel.datalib.data.dao.CategoryDataSource;
import in.co.gallavel.datalib.data.dao.ItemDataSource;
import in.co.gallavel.datalib.data.dao.SubCategoryDataSource;
import in.co.gallavel.datalib.repository.DaoRepositoryFactory;
import in.co.gallavel.datalib.fake.FakeDataSourceFactory;
import in.co.gallavel.datalib.model.DaoSession;

public abstract class DaoFactory {

    /**
     * Timestamp pattern with milliseconds and a literal 'T' separator and 'Z' suffix.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static final int SOURCE_SQLITE = 1;

    public static final int SOURCE_REMOTE = 2;

    public abstract CategoryDataSource getCategoryDao();

    public abstract SubCategoryDataSource getSubCategoryDao();

    public abstract ItemDataSource getItemDao();

    /**
     * Returns the session-backed factory for {@link #SOURCE_REMOTE}, the fake one for any other type.
     */
    public static DaoFactory create(DaoSession session, int type) {
        // Only SOURCE_REMOTE uses the session. For example, type 1, or an unknown value such as 0,
        // yields a FakeDataSourceFactory and the session is ignored.
        switch (type) {
            case SOURCE_REMOTE:
                return new DaoRepositoryFactory(session);
            case SOURCE_SQLITE:
            default:
                return new FakeDataSourceFactory();
        }
    }

}
