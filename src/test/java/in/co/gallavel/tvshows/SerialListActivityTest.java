/*
 * Checks SerialListActivity's show grid for a channel: favouriting a row saves it, and the menu
 * toggles between favourites only and all shows. An empty-state layout appears when favourites are
 * on but none are set, and for a channel with no shows. Data comes from a real SplashActivity sync
 * instead of ScreenFixtures.
 */
package in.co.gallavel.tvshows;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.tvshows.activity.SerialListActivity;
import in.co.gallavel.tvshows.activity.support.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SerialListActivityTest extends RoboTestBase {

    /**
     * The current screen and its grid; open() replaces both, and the other helpers read them.
     */
    private SerialListActivity shows;
    private RecyclerView grid;

    private void open(long channel) {
        shows = Robolectric.buildActivity(SerialListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SerialListActivity.class).putExtra("categoryIdentifier", channel)).setup().get();
        grid = shows.findViewById(R.id.recycler_view_language_list);
        // The grid's adapter is set only after loading, so a non-null adapter marks the grid as
        // filled.
        waitFor(() -> grid.getAdapter() != null);
    }

    private void menu(int id) {
        RecyclerView.Adapter<?> old = grid.getAdapter();
        shadowOf(shows).clickMenuItem(id);
        // Waits for a different adapter instance, so each menu action must install a new adapter,
        // not change the old one.
        waitFor(() -> grid.getAdapter() != old);
    }

    private String name(int position) {
        // getChildAt counts laid-out child views, not adapter positions, which is fine for these
        // short lists.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_sub_category_name)).getText().toString();
    }

    private boolean placeholder() {
        return shows.findViewById(R.id.layout_empty_favourite).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridFavouritesAndPlaceholder() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes only after it has stored the channels and shows the grid reads.
        waitFor(splash::isFinishing);
        open(1);
        assertEquals(2, grid.getChildCount());
        assertEquals("River Town", name(0));
        assertEquals("Long Road", name(1));
        assertFalse(placeholder());

        grid.getChildAt(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals("Item added to Favourites", ShadowToast.getTextOfLatestToast());
        DaoSession session = ((TVSerialApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        // Clearing the session cache makes findById read the saved flag from the database.
        session.clear();
        assertTrue(DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().findById(1).getIsFavourite());

        menu(R.id.action_turn_fav_on);
        // With favourites on, only River Town remains.
        assertEquals(1, grid.getChildCount());
        assertEquals("River Town", name(0));
        grid.getChildAt(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals("Item removed from Favourites", ShadowToast.getTextOfLatestToast());
        session.clear();
        assertFalse(DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().findById(1).getIsFavourite());

        menu(R.id.action_turn_fav_on);
        // Removing the last favourite leaves the favourites view empty, so the placeholder shows.
        assertTrue(placeholder());
        menu(R.id.action_turn_fav_off);
        assertFalse(placeholder());
        assertEquals(2, grid.getChildCount());

        open(0);
        // Channel 0 has no shows, so the placeholder also appears without any favourites filter.
        assertTrue(placeholder());
    }
}
