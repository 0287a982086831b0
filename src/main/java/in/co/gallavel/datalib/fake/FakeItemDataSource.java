/*
 * Provides three fixed episode items through loadAll as a single list emission. Writes are
 * discarded, and lookups by id or by category yield null.
 */
package in.co.gallavel.datalib.fake;

import in.co.gallavel.datalib.data.dao.ItemDataSource;
import in.co.gallavel.datalib.model.Item;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Fixed in-memory items. Only loadAll returns data.
 */
public class FakeItemDataSource implements ItemDataSource {
    @Override
    public long insert(Item item) {
        // Reports -1 as the new row id for every item, since nothing is stored.
        return -1;
    }

    @Override
    public void update(Item item) {

    }

    @Override
    public Item findById(long id) {
        return null;
    }

    @Override
    public Observable<List<Item>> loadAll() {
        // Rebuilt on each call with ids 1, 2 and 3 in that order; the last two items share one
        // image path.
        List<Item> data = new ArrayList<>();
        Item item = new Item();
        item.setId(1L);
        item.setName("Episode 1");
        item.setImagePath("local://drawable/temp_zee_tv_show");
        data.add(item);

        item = new Item();
        item.setId(2L);
        item.setName("Episode 2");
        item.setImagePath("local://drawable/temp_serial");
        data.add(item);

        item = new Item();
        item.setId(3L);
        item.setName("Episode 3");
        item.setImagePath("local://drawable/temp_serial");
        data.add(item);

        return Observable.just(data);
    }

    @Override
    public Observable<List<Item>> loadByCategory(long categoryId) {
        return null;
    }

    @Override
    public long deleteByCategory(long categoryId) {
        // Always reports zero rows deleted.
        return 0;
    }
}
