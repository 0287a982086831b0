/*
 * Answers search suggestion queries with the shows whose name contains the query text. The cursor
 * is built fresh in memory on each call from the app's database session. The provider is
 * read-only: inserts, deletes and updates change nothing.
 */
package in.co.gallavel.tvshows.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.model.SubCategoryDao;
import in.co.gallavel.tvshows.TVSerialApplication;

/**
 * The shows whose name contains the query, the URI's last segment: content://in.co.gallavel.tvshows/<query>,
 * or the system's suggestion query (search_suggest_query/<query>).
 */
public class SearchSuggestionsProvider extends ContentProvider {

    /**
     * The show id fills both the row id and the intent data id, so picking a suggestion hands the
     * show's id to the search intent; the show's details go in video_desc.
     */
    private static final String[] COLUMNS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            "video_desc", SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored; only this segment filters. It is
        // wrapped in % on both sides, so "road" matches a name such as "the road home".
        String query = uri.getLastPathSegment();
        DaoSession session = ((TVSerialApplication) getContext().getApplicationContext()).getDaoSession();
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (SubCategory show : session.getSubCategoryDao().queryBuilder()
                .where(SubCategoryDao.Properties.Name.like("%" + query + "%")).list()) {
            cursor.addRow(new Object[]{show.getId(), show.getName(), show.getDetails(), show.getId()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
