/*
 * Stores and queries Item rows in the DaoSession. List results are fetched at call time and
 * wrapped in an Observable. Items point to a subcategory through the SubCategoryIdentifier column,
 * and loadByCategory and deleteByCategory both filter on it using the subcategory's numeric id.
 */
package in.co.gallavel.datalib.repository;

import android.util.Log;

import in.co.gallavel.datalib.data.dao.ItemDataSource;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.ItemDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public class ItemRepository implements ItemDataSource {
    private DaoSession session;

    public ItemRepository(DaoSession session) {
        this.session = session;
    }

    @Override
    public long insert(Item item) {
        // Stays -1 when the insert throws, so callers can test for -1 instead of catching an
        // exception.
        long id = -1;
        try {
            ItemDao dao = session.getItemDao();
            id = dao.insert(item);
        } catch (Exception e) {
            // Any exception from the insert is logged and not rethrown.
            Log.e("SQLException", e.getMessage());
        }
        return id;
    }

    @Override
    public Item findById(long id) {
        ItemDao dao = session.getItemDao();
        QueryBuilder<Item> builder = dao.queryBuilder();
        builder.where(ItemDao.Properties.Id.eq(id));
        return builder.unique();
    }

    @Override
    public Observable<List<Item>> loadAll() {
        ItemDao itemDao = session.getItemDao();
        List<Item> items = itemDao.loadAll();
        return Observable.just(items);
    }

    @Override
    public Observable<List<Item>> loadByCategory(long subCategoryId) {
        ItemDao itemDao = session.getItemDao();
        QueryBuilder<Item> qb = itemDao.queryBuilder();
        // The parameter is a subcategory id. Results come newest LastUpdated first.
        qb.where(ItemDao.Properties.SubCategoryIdentifier.eq(subCategoryId));
        qb.orderDesc(ItemDao.Properties.LastUpdated);
        List<Item> chapters = qb.list();
        return Observable.just(chapters);
    }

    @Override
    public void update(Item item) {
        // greenDAO save() inserts when the entity has no key and updates the existing row
        // otherwise.
        session.getItemDao().save(item);
    }

    // Deletes all items of the given subcategory
    @Override
    public long deleteByCategory(long subCategoryId) {
        QueryBuilder<Item> builder = session.getItemDao().queryBuilder();
        builder.where(ItemDao.Properties.SubCategoryIdentifier.eq(subCategoryId));
        List<Item> items = builder.list();
        // Matching items are loaded first and then removed in one transaction. An empty list
        // deletes nothing.
        session.getItemDao().deleteInTx(items);
        return 0;
    }

}
