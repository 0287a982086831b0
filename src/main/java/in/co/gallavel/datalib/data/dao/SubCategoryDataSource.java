package in.co.gallavel.datalib.data.dao;

import in.co.gallavel.datalib.model.SubCategory;

import java.util.List;

import rx.Observable;

/**
 * Data access for subcategories; of the three DAOs, only this one supports deletion, by id.
 */
public interface SubCategoryDataSource
{

    SubCategory findById(long id);

    SubCategory findByName(String name);

    Observable<List<SubCategory>> loadAll();

    Observable<List<SubCategory>> loadByCategory(long categoryId, boolean simple);

    void insert(SubCategory subCategory);

    void insertAll(List<SubCategory> subCategories);

    void deleteById(long id);

    void update(SubCategory item);

}
