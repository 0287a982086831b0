/*
 * Handles search intents for sub categories. A suggestion click arrives as ACTION_VIEW with the
 * sub category id as the last path segment; its episode list opens at once and this screen
 * finishes. A typed query arrives as ACTION_SEARCH; it queries the app's content provider and
 * lists the rows. Tapping a row reads the id from the cursor and opens the same way. Sub
 * categories come from the DAO, and an unknown id opens nothing.
 */
package in.co.gallavel.tvshows.activity.support;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.activity.EpisodeListActivity;
import in.co.gallavel.tvshows.base.BaseActivity;

public class SearchableActivity extends BaseActivity {

  /**
   * Authority of the content provider queried in createSearchAdapter.
   */
  private static final String AUTHORITY = "in.co.gallavel.tvshows";

  @BindView(R.id.list_search_result)
  ListView         searchListView;
  /**
   * Created only for ACTION_SEARCH intents; onSearchItemClick reads its cursor.
   */
  private SimpleCursorAdapter searchAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_searchable;
  }

  @Override
  protected void handleExtras(Bundle b) {

  }

  @Override
  protected void initViews() {
    setLoading(false);
    setupToolbar();
    // Runs after setupToolbar because a search query changes the screen title.
    handleIntent();

    searchListView.setOnItemClickListener(this::onSearchItemClick);
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Override
  protected String getScreenTitle() {
    return "Search Results";
  }

  @Override
  protected String getScreenName() {
    return getClass().getSimpleName();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem item = menu.findItem(R.id.search);
    item.setVisible(false);
    return super.onPrepareOptionsMenu(menu);
  }

  void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Moves the adapter's cursor to the tapped row and reads the sub category id from its
    // SUGGEST_COLUMN_INTENT_DATA_ID column.
    Cursor selectedItem = searchAdapter.getCursor();
    selectedItem.moveToPosition(position);
    long subCategoryId = selectedItem.getLong(selectedItem.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
    openSubCategory(subCategoryId);
  }

  private void openSubCategory(long subCategoryId) {
    SubCategory subCategory = findSubCategory(subCategoryId);
    // A missing sub category leaves the user on the result list.
    if(subCategory != null){
      openEpisodeList(subCategory);
    }
  }

  private void openEpisodeList(@NonNull SubCategory subCategory) {
    // Records the viewed result by name before starting the episode list.
    Analytics.trackEvent(Analytics.Event.SEARCH_RESULT_VIEWED, subCategory.getName());
    activity.startActivity(EpisodeListActivity.newIntent(activity, subCategory));
  }

  private SubCategory findSubCategory(long subCategoryId) {
    return DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().findById(subCategoryId);
  }

  private void createSearchAdapter(String query) {
    // from and to pair up by index: the text column goes to the title view, video_desc to the
    // description view.
    String[] from = new String[] { SearchManager.SUGGEST_COLUMN_TEXT_1,
        "video_desc" };
    int[] to = new int[] { R.id.tv_search_result_item_title, R.id.tv_search_result_item_desc };
    String suggest_uri = "content://" + AUTHORITY + "/" + Uri.encode(query);
    String selection = null;
    String[] selArgs = null;
    String[] columns = { BaseColumns._ID,
        SearchManager.SUGGEST_COLUMN_TEXT_1};

    Uri uri = Uri.parse(suggest_uri);

    // managedQuery ties the cursor's lifecycle to this activity. No selection, arguments or sort
    // order are passed, so the provider decides from the URI alone.
    Cursor cursor = managedQuery(uri, columns, selection, selArgs, null);
    // Flags of 0 mean the adapter does not register a content observer on the cursor.
    searchAdapter = new SimpleCursorAdapter(this, R.layout.layout_search_view_result, cursor, from, to, 0);
  }

  private void showToast(String query) {
    Toast.makeText(this, query, Toast.LENGTH_LONG).show();
  }

  private void handleIntent(){
    Intent intent = getIntent();

    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
      // handles a click on a search suggestion
      Uri uri = intent.getData();
      if(uri != null){
        // Long.parseLong throws NumberFormatException if the segment is not numeric.
        String subCategoryId = uri.getLastPathSegment();
        if(subCategoryId != null){
          openSubCategory(Long.parseLong(subCategoryId));
          // Finishes even when no sub category was found, so this screen never stays visible for
          // suggestion clicks.
          finish();
        }
      }
    } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      // handles a search query
      String query = intent.getStringExtra(SearchManager.QUERY);
      if(query != null){
        // The title is formatted from the search_result string with the query inserted.
        setScreenTitle(String.format(getString(R.string.search_result), query));
        createSearchAdapter(query);
        searchListView.setAdapter(searchAdapter);
      }
    }
  }
}
