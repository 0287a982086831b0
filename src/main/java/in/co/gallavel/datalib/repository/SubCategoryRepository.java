/*
 * Stores and queries SubCategory rows in the DaoSession, and passes deletions on to their items
 * through item sources made by DaoFactory. insertAll merges a batch. Entries with tag2 "D" are
 * deleted by identifier. Other entries are matched to a stored row by SubCategoryIdentifier, take
 * over its id and favourite flag, and then overwrite it. loadByCategory picks one of three queries
 * depending on the category id and the favourites flag. A constraint error is caught per entry, so
 * the rest of the batch still runs.
 */
package in.co.gallavel.datalib.repository;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import in.co.gallavel.datalib.data.dao.SubCategoryDataSource;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.model.SubCategoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public class SubCategoryRepository implements SubCategoryDataSource {
    private DaoSession session;
    /**
     * Compared with tag2 ignoring case, so "d" and "D" both mean delete.
     */
    private final static String DELETED_TAG = "D";
    public SubCategoryRepository(DaoSession session) {
        this.session = session;
    }

    private void deleteByIdentifier(String subCategoryIdentifier) {
        QueryBuilder<SubCategory> builder = session.getSubCategoryDao().queryBuilder();
        builder.where(SubCategoryDao.Properties.SubCategoryIdentifier.eq(subCategoryIdentifier));
        // The matching rows are loaded before deletion because their numeric ids are still needed
        // afterwards. The in-memory list keeps those ids after deleteInTx.
        List<SubCategory> subCategories = builder.list();
        session.getSubCategoryDao().deleteInTx(subCategories);

        // Now delete all items of these subcategories
        for (SubCategory subCategory: subCategories) {
            // Items are keyed by the subcategory's numeric id, not its string identifier. A new
            // factory source is made for each subcategory.
            DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getItemDao().deleteByCategory(subCategory.getId());
        }
    }

    @Override
    public SubCategory findById(long id) {
        SubCategoryDao dao = session.getSubCategoryDao();
        QueryBuilder<SubCategory> builder = dao.queryBuilder();
        builder.where(SubCategoryDao.Properties.Id.eq(id));
        return builder.unique();
    }

    @Override
    public SubCategory findByIdentifier(String subCategoryIdentifier) {
        SubCategoryDao dao = session.getSubCategoryDao();
        QueryBuilder<SubCategory> builder = dao.queryBuilder();
        builder.where(SubCategoryDao.Properties.SubCategoryIdentifier.eq(subCategoryIdentifier));
        // Several rows may share an identifier: the first in list order is returned, and null when
        // none match.
        List<SubCategory> results = builder.list();
        if (results != null && results.size() > 0)
            return results.get(0);
        return null;
    }

    @Override
    public Observable<List<SubCategory>> loadAll() {
        SubCategoryDao subCategoryDao = session.getSubCategoryDao();
        List<SubCategory> categories = subCategoryDao.loadAll();
        return Observable.just(categories);
    }

    @Override
    public Observable<List<SubCategory>> loadByCategory(long categoryId, boolean isFavouriteOnly) {
        // Example: category 5 without the flag returns every subcategory of 5, highest id first.
        // Category 5 with the flag returns only the favourites of 5, in no set order. Category 0
        // returns favourites from all categories, whatever the flag says.
        if (categoryId != 0) {
            if (isFavouriteOnly) {
                // The two conditions in one where() must both hold. No ordering is applied on this
                // branch.
                return Observable.just(session.getSubCategoryDao().queryBuilder()
                        .where(SubCategoryDao.Properties.CategoryId.eq(categoryId),
                                SubCategoryDao.Properties.IsFavourite.eq(true))
                        .list());
            } else {
                QueryBuilder<SubCategory> qb = session.getSubCategoryDao().queryBuilder();
                qb.where(SubCategoryDao.Properties.CategoryId.eq(categoryId));
                // Highest id first.
                qb.orderDesc(SubCategoryDao.Properties.Id);
                List<SubCategory> chapters = qb.list();
                return Observable.just(chapters);
            }
        } else {
            // A category id of 0 means any category. Only favourites come back, even when
            // isFavouriteOnly is false.
            return Observable.just(session.getSubCategoryDao().queryBuilder()
                    .where(SubCategoryDao.Properties.IsFavourite.eq(true))
                    .list());
        }
    }

    @Override
    public void insert(SubCategory subCategory) {
        // Unlike insertAll, the entity's own id and favourite flag are written exactly as given,
        // with no merge against a stored row.
        session.getSubCategoryDao().insertOrReplaceInTx(subCategory);
    }

    @Override
    public void insertAll(List<SubCategory> subCategories) {
        for (SubCategory subCategory : subCategories) {
            try {
                if (subCategory.getTag2() != null && subCategory.getTag2().equalsIgnoreCase(DELETED_TAG)) {
                    deleteByIdentifier(subCategory.getSubCategoryIdentifier());
                } else {
                    // With the stored id copied in, insertOrReplace overwrites the existing row
                    // instead of adding a second one. Copying IsFavourite means incoming entries
                    // never change the stored flag of an existing row.
                    SubCategory s = findByIdentifier(subCategory.getSubCategoryIdentifier());
                    if (s != null) {
                        subCategory.setId(s.getId());
                        subCategory.setIsFavourite(s.getIsFavourite());
                    }
                    // When no stored row matched, the entry is written with its own id and flag.
                    session.getSubCategoryDao().insertOrReplace(subCategory);
                }
            } catch (SQLiteConstraintException e) {
                // Only this entry is skipped, and the loop continues.
                Log.d("SQL", "Just ignore, do not worry" + e);
            }
        }
    }

    @Override
    public void deleteByCategory(long id) {
        // delete all subcategories of this category id
        QueryBuilder<SubCategory> builder = session.getSubCategoryDao().queryBuilder();
        // The list is kept after deleteInTx so each removed subcategory's id can be used to delete
        // its items.
        builder.where(SubCategoryDao.Properties.CategoryId.eq(id));
        List<SubCategory> subCategories = builder.list();
        session.getSubCategoryDao().deleteInTx(subCategories);
        // A new factory source is made for each subcategory, and its items are removed by that
        // subcategory's numeric id.
        for (SubCategory subCategory: subCategories) {
            // delete all items for this subcategory
            DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getItemDao().deleteByCategory(subCategory.getId());
        }
    }

    @Override
    public void update(SubCategory subCategory) {
        // Writes over the row with the entity's key and does not add a new row.
        session.getSubCategoryDao().update(subCategory);
    }
}
