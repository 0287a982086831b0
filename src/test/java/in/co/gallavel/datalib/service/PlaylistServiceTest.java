/*
 * Checks PlaylistService against the local playlist server for a 60-video playlist. The whole
 * playlist must arrive and be stored under sub-category 7. A second fetch of the same playlist
 * must add nothing. An empty playlist id must throw straight away. getPlaylistInfo must answer for
 * a known id and return an empty list for an unknown one. The Retrofit instance uses the RxJava
 * call adapter, so service calls return Observables, and the Gson converter to parse the JSON
 * bodies.
 */
package in.co.gallavel.datalib.service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.co.gallavel.datalib.exception.DataException;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.ItemDao;
import in.co.gallavel.datalib.model.PlayList;
import in.co.gallavel.tvshows.RoboTestBase;
import in.co.gallavel.tvshows.TVSerialApplication;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.*;

public class PlaylistServiceTest extends RoboTestBase {

    @Test
    public void longPlaylistArrivesWholeAndIsStoredOnceAndItsInfoAnswers() {
        DaoSession session = ((TVSerialApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        PlaylistService service = new PlaylistService(new Retrofit.Builder().baseUrl(YoutubeApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build());

        // toList().toBlocking().single() gathers every emitted Item into one list and blocks until
        // the Observable completes, so the assertions see everything the service emits.
        List<Item> items = service.fetchItem("PLlongRoad", 7, session, new ArrayList<>()).toList().toBlocking().single();
        HashSet<String> videos = new HashSet<>();
        // Counting distinct identifiers means the 60 must be 60 different videos, and road60
        // proves the last one arrived.
        for (Item item : items) videos.add(item.getItemIdentifier());
        assertEquals(60, videos.size());
        assertTrue(videos.contains("road60"));
        // The stored count must match the fetched count, so every emitted item was also written
        // with sub-category 7.
        assertEquals(60, session.getItemDao().queryBuilder().where(ItemDao.Properties.SubCategoryIdentifier.eq(7)).count());

        // Refetching yields an empty list while the table stays at 60 rows: items already stored
        // are neither emitted nor inserted again.
        assertTrue(service.fetchItem("PLlongRoad", 7, session, new ArrayList<>()).toList().toBlocking().single().isEmpty());
        assertEquals(60, session.getItemDao().count());

        // The lambda never subscribes, so the DataException must come from the fetchItem call
        // itself.
        assertThrows(DataException.class, () -> service.fetchItem("", 7, session, new ArrayList<>()));

        PlayList.Item info = service.getPlaylistInfo("PLlongRoad").toBlocking().single().items.get(0);
        assertEquals("PLlongRoad", info.id);
        assertEquals("Long Road", info.snippet.title);
        // An unknown id gives a response with an empty items list, not an error.
        assertTrue(service.getPlaylistInfo("PLnowhere").toBlocking().single().items.isEmpty());
    }
}
