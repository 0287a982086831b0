/*
 * Tests DaoFactory in its two modes. With the remote source it writes through the app's DaoSession
 * and applies sync rules when lists are saved; with the sqlite source it serves fixed sample data
 * without a session. The save test builds two channels and three shows with two episodes each. It
 * then saves changed copies and checks what is updated, kept or removed.
 */
package in.co.gallavel.datalib.factory;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.ItemDao;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.util.ImageLoader;
import in.co.gallavel.tvshows.RoboTestBase;
import in.co.gallavel.tvshows.TVSerialApplication;

import static org.junit.Assert.*;

public class DaoFactoryTest extends RoboTestBase {

    private final DaoSession session = ((TVSerialApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    /**
     * Writes go through this factory, while reads that check raw state use session directly.
     */
    private final DaoFactory dao = DaoFactory.create(session, DaoFactory.SOURCE_REMOTE);

    /**
     * Builds a show with the given id, channel, playlist identifier and ninth argument; all other
     * optional fields are null and the show is not a favourite.
     */
    private static SubCategory show(long id, long channel, String playlist, String tag2) {
        return new SubCategory(id, channel, playlist, "Show " + id, null, null, null, null, tag2, null, null, false, 24);
    }

    private void episodes(long show) {
        for (int i = 0; i < 2; i++) {
            Item item = new Item();
            item.setItemIdentifier("v" + show + i);
            item.setSubCategoryIdentifier(show);
            assertNotEquals(-1, dao.getItemDao().insert(item));
        }
    }

    private long episodeCount(long show) {
        return session.getItemDao().queryBuilder().where(ItemDao.Properties.SubCategoryIdentifier.eq(show)).count();
    }

    @Test
    public void syncSaveRules() {
        dao.getCategoryDao().insertAll(Arrays.asList(new Category(1L, "Drama", null, null, null, null, null, null, null),
                new Category(2L, "Comedy", null, null, null, null, null, null, null)));
        dao.getSubCategoryDao().insertAll(Arrays.asList(show(1, 1, "PLa", null), show(2, 1, "PLb", null), show(3, 2, "PLc", null)));
        for (long show = 1; show <= 3; show++) episodes(show);

        // Saving a show whose playlist identifier already exists updates that row. The new name is
        // taken, the favourite flag set locally survives, and the id 30 adds no fourth row.
        SubCategory favourite = dao.getSubCategoryDao().findByIdentifier("PLc");
        favourite.setIsFavourite(true);
        dao.getSubCategoryDao().update(favourite);
        SubCategory again = show(30, 2, "PLc", null);
        again.setName("Renamed");
        dao.getSubCategoryDao().insertAll(Arrays.asList(again));
        favourite = dao.getSubCategoryDao().findByIdentifier("PLc");
        assertEquals("Renamed", favourite.getName());
        assertTrue(favourite.getIsFavourite());
        assertEquals(3, session.getSubCategoryDao().count());

        // Saving a show again with a non-null ninth argument removes it and its episodes, leaving
        // other shows' episodes alone.
        dao.getSubCategoryDao().insertAll(Arrays.asList(show(2, 1, "PLb", "d")));
        assertNull(dao.getSubCategoryDao().findById(2));
        assertEquals(0, episodeCount(2));
        assertEquals(2, episodeCount(1));

        // A channel saved with its seventh field set is removed together with its shows and their
        // episodes; channel 2 and show 3's episodes stay.
        dao.getCategoryDao().insertAll(Arrays.asList(new Category(1L, "Drama", null, null, null, null, "D", null, null)));
        assertNull(dao.getCategoryDao().findById(1));
        assertNull(dao.getSubCategoryDao().findById(1));
        assertEquals(0, episodeCount(1));
        assertNotNull(dao.getCategoryDao().findById(2));
        assertEquals(2, episodeCount(3));
    }

    @Test
    public void sqliteSourceGivesSampleDataWhoseImagesShow() {
        // The sqlite source needs no session.
        DaoFactory fake = DaoFactory.create(null, DaoFactory.SOURCE_SQLITE);
        List<Category> channels = fake.getCategoryDao().loadAll().toBlocking().single();
        assertEquals(Arrays.asList("Tamil", "Telugu", "Hindi"), Arrays.asList(channels.get(0).getName(), channels.get(1).getName(), channels.get(2).getName()));
        assertEquals(3, fake.getSubCategoryDao().loadAll().toBlocking().single().size());
        List<Item> items = fake.getItemDao().loadAll().toBlocking().single();
        assertEquals(3, items.size());
        assertEquals("Episode 1", items.get(0).getName());

        List<String> paths = new ArrayList<>();
        for (Category channel : channels) paths.add(channel.getImagePath());
        for (SubCategory show : fake.getSubCategoryDao().loadAll().toBlocking().single()) paths.add(show.getImagePath());
        for (Item item : items) paths.add(item.getImagePath());
        paths.removeIf(path -> !path.startsWith("local://"));
        assertEquals(8, paths.size());
        for (String path : paths) {
            AppCompatImageView image = new AppCompatImageView(RuntimeEnvironment.getApplication());
            ImageLoader.loadImage(RuntimeEnvironment.getApplication(), image, path, new ProgressBar(RuntimeEnvironment.getApplication()));
            // Loading finishes later, so the test polls until the view holds a rounded bitmap
            // drawable.
            waitFor(() -> image.getDrawable() instanceof RoundedBitmapDrawable);
        }
    }
}
