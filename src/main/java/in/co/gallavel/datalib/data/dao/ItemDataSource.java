/*
 * Contract for items. Lookups by id return an Item directly, list loads return rx Observables, and
 * insert and deleteByCategory each return a long.
 */
package in.co.gallavel.datalib.data.dao;

import in.co.gallavel.datalib.model.Item;

import java.util.List;

import rx.Observable;

/**
 * Data access for items, looked up by id or by category.
 */
public interface ItemDataSource
{

    Item findById(long id);

    long deleteByCategory(long categoryId);

    long insert(Item item);

    void update(Item item);

    Observable<List<Item>> loadAll();

    Observable<List<Item>> loadByCategory(long categoryId);

}
