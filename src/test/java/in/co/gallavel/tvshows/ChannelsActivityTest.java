/*
 * Checks that ChannelsActivity lists the four stored channels and that clicking one opens
 * SerialListActivity with that channel's id. It also checks that, after a full stop and restart,
 * the list is rebuilt from the database and picks up a channel stored in the meantime.
 */
package in.co.gallavel.tvshows;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.tvshows.activity.ChannelsActivity;
import in.co.gallavel.tvshows.activity.SerialListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static in.co.gallavel.tvshows.ScreenFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChannelsActivityTest extends RoboTestBase {

    @Test
    public void listsStoredChannelsAgainOnReturnAndOpensTheirShows() throws Exception {
        ScreenFixtures.storeShows();
        ActivityController<ChannelsActivity> controller = Robolectric.buildActivity(ChannelsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view_channels);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1 is the Drama channel, whose id is 1.
        TextView drama = (TextView) row(list, 1);
        assertEquals("Drama", drama.getText().toString());

        drama.performClick();
        Intent shows = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SerialListActivity.class.getName(), shows.getComponent().getClassName());
        // The id travels as a long extra named categoryIdentifier, and the -1 default makes a
        // missing extra fail the assertion.
        assertEquals(1L, shows.getLongExtra("categoryIdentifier", -1));

        Category news = new Category();
        news.setId(5L);
        news.setName("News");
        // News is written straight to the database, so it can only appear if the screen queries
        // again.
        DaoFactory.create(ScreenFixtures.session(), DaoFactory.SOURCE_REMOTE).getCategoryDao().insert(news);
        controller.pause().stop().restart().start().resume();
        // Position 4 exists only if the list was reloaded on return, since the first load held
        // four rows.
        assertEquals("News", ((TextView) row(list, 4)).getText().toString());
    }
}
