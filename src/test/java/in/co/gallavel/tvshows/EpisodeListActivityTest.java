/*
 * Opens EpisodeListActivity for a show and checks how it downloads episodes. A show updated an
 * hour ago but with no stored episodes still downloads: six items are stored, listed newest first,
 * and the progress bar is hidden. An episode can be played (its database key goes to
 * PlayerActivity) and shared through a chooser whose text is a short link. A playlist the server
 * does not know gives a "Download failed" toast and leaves lastUpdated unset.
 */
package in.co.gallavel.tvshows;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.co.gallavel.datalib.data.dao.SubCategoryDataSource;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.ItemDao;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.tvshows.activity.EpisodeListActivity;
import in.co.gallavel.tvshows.activity.PlayerActivity;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static in.co.gallavel.tvshows.ScreenFixtures.row;
import static in.co.gallavel.tvshows.ScreenFixtures.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EpisodeListActivityTest extends RoboTestBase {

    private final SubCategoryDataSource shows = DaoFactory.create(session(), DaoFactory.SOURCE_REMOTE).getSubCategoryDao();

    private ActivityController<EpisodeListActivity> open(SubCategory show) {
        // setup() runs create, start and resume, so the download begins as soon as this returns.
        return Robolectric.buildActivity(EpisodeListActivity.class,
                EpisodeListActivity.newIntent(RuntimeEnvironment.getApplication(), show)).setup();
    }

    @Test
    public void downloadsAJustUpdatedShowWithNoEpisodesOnceListsItNewestFirstAndPlaysAndSharesAnEpisode() throws Exception {
        ScreenFixtures.storeShows();
        SubCategory show = shows.findById(1);
        Date anHourAgo = new Date(System.currentTimeMillis() - 3600000L);
        // Marks the show as updated an hour ago; with no episodes stored, the download must still
        // happen.
        show.setLastUpdated(anHourAgo);
        shows.update(show);
        ActivityController<EpisodeListActivity> controller = open(show);
        EpisodeListActivity activity = controller.get();
        // The download is finished once the stored lastUpdated moves past the hour-ago value.
        waitFor(() -> shows.findById(1).getLastUpdated().after(anHourAgo));

        assertEquals(6, session().getItemDao().queryBuilder().where(ItemDao.Properties.SubCategoryIdentifier.eq(1)).count());
        RecyclerView list = activity.findViewById(R.id.recycler_view_episodes);
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 0 holds episode 6, so the list runs newest first.
        View newest = row(list, 0);
        assertEquals("River Town - Episode 6", ((TextView) newest.findViewById(R.id.tv_episode_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        newest.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The extra is the database id of the item rivr06, not its video identifier.
        assertEquals((long) session().getItemDao().queryBuilder().where(ItemDao.Properties.ItemIdentifier.eq("rivr06")).unique().getId(),
                player.getLongExtra("videoDBKey", -1));

        newest.findViewById(R.id.btn_share_episode).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser starts only after background work, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text begins with the shortener base URL from the system property followed by
        // "s/".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(System.getProperty("shortener.base.url") + "s/"));

        controller.pause().stop().destroy();
        // A fresh screen after destroy starts with no fragments.
        assertTrue(open(show).get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void reportsAPlaylistTheServerDoesNotKnow() {
        SubCategory show = new SubCategory();
        show.setId(7L);
        show.setCategoryId(1);
        show.setSubCategoryIdentifier("PLnowhere");
        show.setName("Nowhere");
        // The show has no lastUpdated and a frequency of 24, so opening it must try a download.
        show.setUpdateFrequency(24);
        shows.insert(show);
        EpisodeListActivity activity = open(show).get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // A failed download must not set lastUpdated.
        assertNull(shows.findById(7).getLastUpdated());
    }
}
