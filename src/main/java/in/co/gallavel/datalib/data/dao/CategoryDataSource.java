/*
 * Contract for reading and writing categories. Single lookups by id or name return a Category
 * directly. List loads, including the lookup by a set of names, return an rx Observable emitting a
 * List. Inserts return nothing.
 */
package in.co.gallavel.datalib.data.dao;

import in.co.gallavel.datalib.model.Category;

import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Data access for categories.
 */
public interface CategoryDataSource
{

    Category findById(long id);

    Category findByName(String name);

    /**
     * Names arrive as a Set, so a caller cannot pass the same name twice.
     */
    Observable<List<Category>> loadByNames(Set<String> name);

    Observable<List<Category>> loadAll();

    void insert(Category category);

    void insertAll(List<Category> categories);

}
