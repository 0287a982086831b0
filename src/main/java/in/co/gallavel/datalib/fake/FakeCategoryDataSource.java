/*
 * Stands in for the category store with three hard-coded categories, emitted once from loadAll.
 * The lookup methods return null and the insert methods do nothing, so nothing written is ever
 * read back.
 */
package in.co.gallavel.datalib.fake;

import in.co.gallavel.datalib.data.dao.CategoryDataSource;
import in.co.gallavel.datalib.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class FakeCategoryDataSource implements CategoryDataSource {
    @Override
    public Observable<List<Category>> loadAll() {
        // A new list and new objects are built on every call, so callers may change them without
        // affecting later loads.
        List<Category> data = new ArrayList<>();

        Category category = new Category();
        category.setId(1L);
        category.setName("Tamil");
        category.setImagePath("local://drawable/tamil");
        data.add(category);

        category = new Category();
        category.setId(2L);
        category.setName("Telugu");
        category.setImagePath("local://drawable/temp_tamil");
        data.add(category);

        // This entry is built without setId, unlike the first two.
        category = new Category();
        category.setName("Hindi");
        category.setImagePath("https://images.example/photo.jpg");
        data.add(category);

        // Observable.just emits the whole list as one item and then completes.
        return Observable.just(data);
    }

    @Override
    public Observable<List<Category>> loadByNames(Set<String> names) {
        return null;
    }

    @Override
    public void insert(Category item) {

    }

    @Override
    public void insertAll(List<Category> items) {

    }

    @Override
    public Category findById(long id) {
        return null;
    }

    @Override
    public Category findByName(String name) {
        return null;
    }
}
