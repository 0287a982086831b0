/*
 * Contract for subcategories, which belong to a category by id. Lookups by id or identifier return
 * the entity directly, list loads return rx Observables, and writes return nothing. loadByCategory
 * also takes a favouritesOnly flag.
 */
package in.co.gallavel.datalib.data.dao;

import in.co.gallavel.datalib.model.SubCategory;

import java.util.List;

import rx.Observable;

/**
 * Data access for subcategories, found by id or identifier and deleted by category.
 */
public interface SubCategoryDataSource
{

    SubCategory findById(long id);

    SubCategory findByIdentifier(String subCategoryIdentifier);

    Observable<List<SubCategory>> loadAll();

    Observable<List<SubCategory>> loadByCategory(long categoryId, boolean favouritesOnly);

    void insert(SubCategory subCategory);

    void insertAll(List<SubCategory> subCategories);

    void deleteByCategory(long categoryId);

    void update(SubCategory item);

}
