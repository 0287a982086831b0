/*
 * Shows the subcategories of one category in a grid, optionally only the favourites, and lets the
 * user toggle favourites. handleExtras reads the category id and loads the category, and initViews
 * starts the first load. Each load runs the DAO query on an io thread and delivers the list to
 * showSubCategories on the main thread. The options menu switches the filter, reloads the list and
 * swaps which menu action is visible.
 */
package in.co.gallavel.tvshows.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.adapter.SubCategoryAdapter;
import in.co.gallavel.tvshows.base.BaseActivity;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SerialListActivity extends BaseActivity {

    private long categoryId;
    /**
     * The current filter, read by showSubCategories and onPrepareOptionsMenu to choose the empty
     * state and the visible menu action.
     */
    private boolean favouritesOnly;

    private SubCategoryAdapter.SubCategoryClickListener itemClickListener = subCategory -> toggleFavourite(subCategory);
    private Category category;
    /**
     * The pending load, kept so that a newer load can unsubscribe it.
     */
    private Subscription loading;

    @BindView(R.id.recycler_view_language_list) RecyclerView recyclerView;

    private void showSubCategories(List<SubCategory> subCategories) {
        final GridLayoutManager mLayoutManager = new GridLayoutManager(this,
                this.calculateSpanCount(getResources().getDimension(R.dimen.width_sub_category)));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // An empty list counts as empty only with the favourites filter on or with a category id
        // of 0. For example, an empty list for category 5 without the filter leaves an empty,
        // visible grid instead of the empty-favourites layout.
        boolean isEmpty = (favouritesOnly && subCategories.size() == 0) ||
                (categoryId == 0 && subCategories.size() == 0);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        findViewById(R.id.layout_empty_favourite).setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        if(!isEmpty) Collections.sort(subCategories, SubCategory.NewListSorter);

        // A new adapter is built on every load instead of updating the old one.
        final SubCategoryAdapter adapter = new SubCategoryAdapter(context,
                subCategories, daoSession, itemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadSubCategories(boolean favouritesOnly) {
        // An earlier load still pending is dropped, so that its list can't arrive last.
        if (loading != null) loading.unsubscribe();
        loading = DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE)
                .getSubCategoryDao().loadByCategory(categoryId, favouritesOnly)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> showSubCategories(o), errorAction);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_serial_list;
    }

    @Override protected void handleExtras(Bundle args) {
        categoryId = args.getLong("categoryIdentifier");
        category = DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getCategoryDao().findById(categoryId);
    }

    /**
     * Saves the subcategory as the adapter hands it over and reports its current favourite flag;
     * this method does not change the flag itself.
     */
    void toggleFavourite(SubCategory category) {
        DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getSubCategoryDao()
                .update(category);
        showMessage(category.getIsFavourite() ?
                "Item added to Favourites" : "Item removed from Favourites");
    }

    @Override protected void initViews() {
        setLoading(true);
        loadSubCategories(false);
    }

    @Override protected boolean hasToolbar() {
        return true;
    }

    @Override protected String getScreenTitle() {
        // Relies on handleExtras having set category.
        return category.getName();
    }

    @Override protected String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        itemClickListener = null;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_turn_fav_on:
                // The field is set after the load starts, but the result is posted to the main
                // thread, so showSubCategories still sees the new value.
                loadSubCategories(true);
                favouritesOnly = true;
                showMessage(getString(R.string.msg_only_fav));
                invalidateOptionsMenu();
                break;
            case R.id.action_turn_fav_off:
                loadSubCategories(false);
                favouritesOnly = false;
                showMessage(getString(R.string.msg_all_items));
                invalidateOptionsMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_turn_fav_off).setVisible(favouritesOnly);
        menu.findItem(R.id.action_turn_fav_on).setVisible(!favouritesOnly);
        return super.onPrepareOptionsMenu(menu);
    }
}
