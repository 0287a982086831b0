/*
 * Loads the channel and show lists from JSON files in stubs/data/storage and stores them through
 * the app's DAOs into the application's DaoSession, so screens find them as after a splash sync.
 * row() forces a RecyclerView to lay out, so tests can click and read actual row views.
 */
package in.co.gallavel.tvshows;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.SubCategory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The channels and shows of stubs/data/storage, stored as the splash stores them. */
final class ScreenFixtures {

    static DaoSession session() {
        return ((TVSerialApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    static void storeShows() throws Exception {
        // The pattern treats the trailing Z as literal text, so timestamps are parsed in the JVM's
        // default time zone rather than as UTC.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        List<Category> channels = gson.fromJson(read("categories.json"), new TypeToken<List<Category>>() {}.getType());
        List<SubCategory> shows = gson.fromJson(read("tvdata.json"), new TypeToken<List<SubCategory>>() {}.getType());
        // Channels are stored before shows.
        DaoFactory.create(session(), DaoFactory.SOURCE_REMOTE).getCategoryDao().insertAll(channels);
        DaoFactory.create(session(), DaoFactory.SOURCE_REMOTE).getSubCategoryDao().insertAll(shows);
    }

    private static String read(String name) throws Exception {
        // The path is relative to the working directory, so tests must run from the folder that
        // holds stubs/.
        return new String(Files.readAllBytes(Paths.get("stubs/data/storage", name)), "UTF-8");
    }

    /** The laid-out view of a list's row. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates row holders only when measured and laid out; the 20000-pixel
        // height keeps all rows of these short lists on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // findViewHolderForAdapterPosition is null for a row not laid out, so a position beyond
        // the list throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
