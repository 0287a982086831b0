/*
 * Checks SearchableActivity's two entry points. An ACTION_SEARCH for "ta" lists two matching
 * shows, and clicking one opens its episodes. An ACTION_VIEW suggestion URI opens the show named
 * by its last path segment at once and finishes the search screen.
 */
package in.co.gallavel.tvshows;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import in.co.gallavel.tvshows.activity.EpisodeListActivity;
import in.co.gallavel.tvshows.activity.support.SearchableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchableActivityTest extends RoboTestBase {

    private static void assertOpensEpisodesOf(long showId, Activity activity) {
        Intent episodes = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpisodeListActivity.class.getName(), episodes.getComponent().getClassName());
        // The show travels as a long extra named subCategoryId, and the -1 default makes a missing
        // extra fail.
        assertEquals(showId, episodes.getLongExtra("subCategoryId", -1));
    }

    @Test
    public void listsTheMatchingShowsAndOpensThePickedOne() throws Exception {
        ScreenFixtures.storeShows();
        Context app = RuntimeEnvironment.getApplication();
        SearchableActivity activity = Robolectric.buildActivity(SearchableActivity.class,
                new Intent(Intent.ACTION_SEARCH).setClass(app, SearchableActivity.class)
                        .putExtra(SearchManager.QUERY, "ta")).setup().get();
        ListView results = activity.findViewById(R.id.list_search_result);
        // "ta" matches two stored shows; result 1 is Star Garden, whose id is 5.
        assertEquals(2, results.getAdapter().getCount());
        // getView is called directly, so the row is checked without laying out the ListView.
        assertEquals("Star Garden", ((TextView) results.getAdapter().getView(1, null, results)
                .findViewById(R.id.tv_search_result_item_title)).getText().toString());

        shadowOf(results).performItemClick(1);
        assertOpensEpisodesOf(5, activity);
    }

    @Test
    public void aSuggestionOpensItsShowDirectly() throws Exception {
        ScreenFixtures.storeShows();
        Context app = RuntimeEnvironment.getApplication();
        SearchableActivity activity = Robolectric.buildActivity(SearchableActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://in.co.gallavel.tvshows/show/3"), app, SearchableActivity.class)).setup().get();
        assertOpensEpisodesOf(3, activity);
        // A suggestion skips the result list, and the search screen finishes itself.
        assertTrue(activity.isFinishing());
    }
}
