/*
 * Gives three fixed subcategories, with ids 1 to 3, through one emission of loadAll. Every lookup,
 * including by identifier and by category with the favorite flag, returns null, and every write or
 * delete leaves nothing behind.
 */
package in.co.gallavel.datalib.fake;

import in.co.gallavel.datalib.data.dao.SubCategoryDataSource;
import in.co.gallavel.datalib.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Fixed in-memory subcategories. Only loadAll returns data.
 */
public class FakeSubCategoryDataSource implements SubCategoryDataSource {

    @Override
    public SubCategory findByIdentifier(String s) {
        return null;
    }

    @Override
    public Observable<List<SubCategory>> loadAll() {
        // A fresh list is built per call, so callers can sort or edit it without touching later
        // results.
        List<SubCategory> data = new ArrayList<>();

        SubCategory subCategory = new SubCategory();
        subCategory.setId(1L);
        subCategory.setName("Tamil");
        subCategory.setImagePath("local://drawable/temp_zee_tv_show");
        data.add(subCategory);

        subCategory = new SubCategory();
        subCategory.setId(2L);
        subCategory.setName("Telugu");
        subCategory.setImagePath("local://drawable/temp_serial");
        data.add(subCategory);

        subCategory = new SubCategory();
        subCategory.setId(3L);
        subCategory.setName("Hindi");
        subCategory.setImagePath("local://drawable/temp_image");
        data.add(subCategory);

        return Observable.just(data);
    }

    @Override
    public SubCategory findById(long subCategoryIdLong) {
        return null;
    }

    @Override
    public void insert(SubCategory item) {

    }

    @Override
    public void insertAll(List<SubCategory> items) {

    }

    @Override
    public void update(SubCategory item) {

    }

    @Override
    public Observable<List<SubCategory>> loadByCategory(long categoryId, boolean favorite) {
        // The favorite flag is ignored along with the category id; the result is null, not an
        // empty Observable.
        return null;
    }

    /**
     * No-op; there is no stored data to remove.
     */
    @Override
    public void deleteByCategory(long categoryId) {

    }
}
