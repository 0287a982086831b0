/*
 * Lists one show's stored episodes and keeps them current. handleExtras loads the SubCategory from
 * the id in the intent. initViews loads its stored episodes and, when isOutdated says so, adds a
 * PlaylistDownloadFragment that reports each new Item, failures and completion back through the
 * listener methods. Completion triggers a fresh load from the store. Each row opens PlayerActivity
 * or shares a shortened link to the episode.
 */
package in.co.gallavel.tvshows.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.model.UrlShortener;
import in.co.gallavel.datalib.services.remote.UrlShortenerClient;
import in.co.gallavel.datalib.util.ImageLoader;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.activity.support.PlaylistDownloadFragment;
import in.co.gallavel.tvshows.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The stored episodes of one show; the show's playlist is downloaded when none are stored, and
 * again once its update frequency (hours) has passed.
 */
public class EpisodeListActivity extends BaseActivity implements PlaylistDownloadFragment.PlaylistDownloadListener {

    private static final String TAG = EpisodeListActivity.class.getSimpleName();
    private static final String EXTRA_SUB_CATEGORY_ID = "subCategoryId";
    private static final String TAG_DOWNLOAD = "playlistDownload";

    private SubCategory subCategory;
    private RecyclerView recyclerView;
    private EpisodeAdapter adapter;

    /**
     * The id is unboxed, so the show must already be stored; handleExtras reads it back under the
     * same key.
     */
    public static Intent newIntent(Context context, SubCategory subCategory) {
        return new Intent(context, EpisodeListActivity.class)
                .putExtra(EXTRA_SUB_CATEGORY_ID, (long) subCategory.getId());
    }

    /**
     * Only the share failures arrive here, so no activity is needed.
     */
    static void showError(Throwable throwable) {
        Log.e(TAG, "Sharing failed", throwable);
        Analytics.trackEvent(Analytics.Event.ERROR, "EpisodeListActivity " + throwable.getMessage());
    }

    /**
     * No schedulers are set, so delivery happens on the Observable's own thread. Errors go to the
     * inherited errorAction.
     */
    private void loadEpisodes(Action1 callback) {
        DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getItemDao().loadByCategory(subCategory.getId())
                .subscribe(callback, errorAction);
    }

    /** Called once the stored episodes are shown (loadEpisodes answers at once). */
    private boolean isOutdated() {
        Date lastUpdated = subCategory.getLastUpdated();
        // Any of three conditions triggers a download: no last update, no episodes in the adapter,
        // or an age that reaches updateFrequency hours. The multiplier is a long literal, so the
        // int is widened before multiplying; e.g. 24 gives 86,400,000 ms, and an update 25 hours
        // ago counts as outdated. A frequency of 0 makes every visit outdated.
        return lastUpdated == null || adapter.episodes.isEmpty() || System.currentTimeMillis() - lastUpdated.getTime()
                >= subCategory.getUpdateFrequency() * 3600000L;
    }

    void showEpisodes(List<Item> episodes) {
        // Replaces the adapter's list with the one given, so later onItemDownloaded calls append
        // to that list.
        adapter.episodes = episodes;
        adapter.notifyDataSetChanged();
    }

    void refreshEpisodes(List<Item> episodes) {
        showEpisodes(episodes);
    }

    void openEpisode(Item item) {
        // The key "videoDBKey" must match what PlayerActivity reads. The item id is unboxed, so
        // the item must be stored.
        startActivity(new Intent(this, PlayerActivity.class).putExtra("videoDBKey", (long) item.getId()));
    }

    void shareEpisode(Item item) {
        // Builds a link from the item identifier and shortens it on the io scheduler. The answer
        // is delivered on the main thread so that showUrl can start an activity, and failures go
        // to EpisodeErrorCallback.
        new UrlShortenerClient(false)
                .shorten(new UrlShortener("https://media.example/video/" + item.getItemIdentifier()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EpisodeUrlCallback.create(this), EpisodeErrorCallback.getInstance());
    }

    void showUrl(UrlShortener urlShortener) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shortener answer's id is the text put into the share.
        share.putExtra(Intent.EXTRA_TEXT, urlShortener.getId());
        startActivity(Intent.createChooser(share, "Share episode"));
    }

    @Override public void onItemDownloaded(Item item) {
        // Appends at the end and notifies only that position. With 3 rows, the new item lands at
        // index 3, and the rows already shown are not redrawn.
        adapter.episodes.add(item);
        adapter.notifyItemInserted(adapter.episodes.size() - 1);
    }

    @Override public void onDownloadFailed(String message, Throwable cause) {
        Log.e(TAG, message, cause);
        showMessage(message);
        // Clears the loading state so the screen does not stay busy after a failed download.
        setLoading(false);
    }

    @Override public void onDownloadCompleted() {
        super.onDownloadCompleted();
        // Reloads the full list from the store, replacing the items that were appended one by one
        // during the download.
        loadEpisodes(EpisodeRefreshCallback.create(this));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_episode_list;
    }

    @Override protected void handleExtras(Bundle b) {
        // Bundle.getLong returns 0 when the extra is missing. isOutdated, initViews and
        // getScreenTitle all read subCategory, so this must run before them.
        subCategory = DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getSubCategoryDao()
                .findById(b.getLong(EXTRA_SUB_CATEGORY_ID));
    }

    @Override protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_episodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EpisodeAdapter(this);
        recyclerView.setAdapter(adapter);
        loadEpisodes(EpisodeListCallback.create(this));
        // A retained download survives a recreation of the activity, so it is not added twice.
        if (getSupportFragmentManager().findFragmentByTag(TAG_DOWNLOAD) == null && isOutdated()) {
            // The fragment gets the show's identifier and its database id. The tag lets the check
            // above find the fragment later.
            getSupportFragmentManager().beginTransaction()
                    .add(PlaylistDownloadFragment.newInstance(subCategory.getSubCategoryIdentifier(),
                            subCategory.getId()), TAG_DOWNLOAD)
                    .commit();
        }
    }

    @Override protected boolean hasToolbar() {
        return true;
    }

    @Override protected String getScreenTitle() {
        return subCategory.getName();
    }

    @Override protected String getScreenName() {
        return getClass().getSimpleName();
    }

    static class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final EpisodeListActivity activity;
        /**
         * Starts as an empty ArrayList, so isOutdated and onItemDownloaded work before the first
         * load delivers.
         */
        List<Item> episodes = new ArrayList<>();

        EpisodeAdapter(EpisodeListActivity activity) {
            this.activity = activity;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_episode, parent, false)) {};
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Item item = episodes.get(position);
            final View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_episode_name)).setText(item.getName());
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_episode_image);
            // Made visible on every bind because a recycled row may have hidden it; ImageLoader
            // receives it along with the image view.
            progressBar.setVisibility(View.VISIBLE);
            // A null image path is replaced with an empty string before it is passed on.
            ImageLoader.loadImage(activity, (AppCompatImageView) view.findViewById(R.id.iv_episode_image),
                    item.getImagePath() == null ? "" : item.getImagePath(), progressBar);
            view.setOnClickListener(v -> activity.openEpisode(item));
            // The share button has its own listener, so tapping it shares the episode instead of
            // opening it.
            view.findViewById(R.id.btn_share_episode).setOnClickListener(v -> activity.shareEpisode(item));
        }

        @Override public int getItemCount() {
            return episodes.size();
        }
    }
}
