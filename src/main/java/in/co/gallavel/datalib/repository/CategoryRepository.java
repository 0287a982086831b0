/*
 * Reads and writes Category rows through the greenDAO session given at construction. List methods
 * run their query at once and wrap the finished list in an Observable, so subscribers see the rows
 * as they were at call time. insertAll handles a batch one entry at a time. Entries whose tag2 is
 * "D" in any case are deleted along with their subcategories. Others are inserted or replaced. A
 * constraint error on one entry is logged and the loop moves on to the next.
 */
package in.co.gallavel.datalib.repository;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import in.co.gallavel.datalib.data.dao.CategoryDataSource;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.datalib.model.CategoryDao;
import in.co.gallavel.datalib.model.DaoSession;

import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public class CategoryRepository implements CategoryDataSource {
    private DaoSession session;
    /**
     * Matched against tag2 with equalsIgnoreCase, so both "d" and "D" mark a category for deletion
     * in insertAll.
     */
    private final static String DELETED_TAG = "D";
    public CategoryRepository(DaoSession session) {
        this.session = session;
    }

    private void deleteById(long id) {
        // Deletes by raw SQL on the Id column, so no Category entity has to be loaded first.
        String query = "DELETE FROM CATEGORY WHERE " + CategoryDao.Properties.Id.columnName + "=" + id;
        session.getDatabase().execSQL(query);
    }

    @Override
    public Category findById(long id) {
        CategoryDao dao = session.getCategoryDao();
        QueryBuilder<Category> builder = dao.queryBuilder();
        builder.where(CategoryDao.Properties.Id.eq(id));
        // unique() gives null when no row has this id.
        return builder.unique();
    }

    @Override
    public Category findByName(String name) {
        CategoryDao dao = session.getCategoryDao();
        QueryBuilder<Category> builder = dao.queryBuilder();
        builder.where(CategoryDao.Properties.Name.eq(name));
        // Several rows may share a name: the first in list order is returned, and null when none
        // match.
        List<Category> results = builder.list();
        if (results != null && results.size() > 0)
            return results.get(0);
        return null;
    }

    @Override
    public Observable<List<Category>> loadAll() {
        CategoryDao categoryDao = session.getCategoryDao();
        QueryBuilder<Category> queryBuilder = categoryDao.queryBuilder();
        queryBuilder.orderAsc(CategoryDao.Properties.Id);
        // The query runs here, before anyone subscribes, and the Observable emits this one list
        // once.
        List<Category> categories = queryBuilder.list();

        return Observable.just(categories);
    }

    @Override
    public Observable<List<Category>> loadByNames(Set<String> names) {
        CategoryDao categoryDao = session.getCategoryDao();
        QueryBuilder<Category> queryBuilder = categoryDao.queryBuilder();
        // Filters on the Tags column, not Name: a row is kept when its Tags value equals any
        // string in the set.
        queryBuilder.where(CategoryDao.Properties.Tags.in(names));
        queryBuilder.orderAsc(CategoryDao.Properties.Id);
        List<Category> categories = queryBuilder.list();
        return Observable.just(categories);
    }

    @Override
    public void insert(Category category) {
        session.getCategoryDao().insertOrReplaceInTx(category);
    }

    @Override
    public void insertAll(List<Category> categories) {
        for (Category category : categories) {
            try {
                // A null tag2 counts as not deleted and takes the insert path.
                if (category.getTag2() != null && category.getTag2().equalsIgnoreCase(DELETED_TAG)) {
                    // The category row goes first. Then the subcategory source from the
                    // remote-source factory removes rows that carry this category id.
                    deleteById(category.getId());
                    // delete all subcategories also
                    DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().deleteByCategory(category.getId());
                } else {
                    session.getCategoryDao().insertOrReplaceInTx(category);
                }
            } catch (SQLiteConstraintException e) {
                // Swallowing the error here skips only this entry, and later entries in the list
                // are still written.
                Log.d("SQL", "Just ignore, do not worry" + e);
            }
        }
    }
}
