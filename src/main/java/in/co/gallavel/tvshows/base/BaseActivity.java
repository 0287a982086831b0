/*
 * Base for the app's screens. Its onCreate runs a fixed sequence: inflate the layout, bind views,
 * and fill the shared fields (database session, preferences, remote config, the playlist
 * downloader, the Firebase database). It then calls the subclass hooks for extras, toolbar and
 * views, and logs the screen. Subclasses supply the layout, title and screen name through the
 * abstract methods. Loading work reports through errorAction and completedAction, which both end
 * by hiding the progress_bar view. The options menu wires search to SearchableActivity and adds up
 * navigation and feedback.
 */
package in.co.gallavel.tvshows.base;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.api.ItemSource;
import in.co.gallavel.datalib.api.PreferenceStore;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.service.PlaylistService;
import in.co.gallavel.datalib.service.YoutubeApi;
import in.co.gallavel.datalib.services.SharedPreferencesConfig;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.TVSerialApplication;
import in.co.gallavel.tvshows.activity.support.RatingActivity;
import in.co.gallavel.tvshows.activity.support.SearchableActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Common screen setup: layout, view binding, extras, toolbar, the options menu and the shared
 * services the screens use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    protected Context context;
    protected DaoSession daoSession;
    protected PreferenceStore preferences;
    protected FirebaseRemoteConfig remoteConfig;
    protected ItemSource downloader;
    protected FirebaseDatabase database;
    protected DatabaseReference databaseReference;
    protected boolean playerRequested;

    /**
     * Error callback for Rx subscriptions: it hides progress, shows the message as a toast and
     * sends the same text as an ERROR event. For example, a failure with message "timeout" gives
     * "Loading failed: timeout" in both places.
     */
    protected Action1<Throwable> errorAction = throwable -> {
        String message = "Loading failed: " + throwable.getMessage();
        setLoading(false);
        showMessage(message);
        Analytics.trackEvent(Analytics.Event.ERROR, message);
    };

    /**
     * Calls through onDownloadCompleted rather than setLoading directly, so a subclass override
     * also runs on completion.
     */
    protected Action0 completedAction = () -> onDownloadCompleted();

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void handleExtras(Bundle extras);

    protected abstract void initViews();

    protected abstract boolean hasToolbar();

    protected abstract String getScreenTitle();

    protected abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activity = this;
        context = this;
        daoSession = ((TVSerialApplication) getApplication()).getDaoSession();
        preferences = new SharedPreferencesConfig(PreferenceManager.getDefaultSharedPreferences(this));
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Retrofit returns Rx observables and parses JSON with Gson; PlaylistService wraps it as
        // the screen's ItemSource.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        downloader = new PlaylistService(retrofit);
        database = FirebaseDatabase.getInstance();
        // handleExtras is never called with null, so implementations need no null check. It runs
        // before the toolbar and initViews, so both can use what it read.
        if (getIntent().getExtras() != null) {
            handleExtras(getIntent().getExtras());
        }
        if (hasToolbar()) {
            setupToolbar();
        }
        // Runs last, after every shared field is set, so subclasses may use those fields while
        // building views.
        initViews();
        Analytics.trackScreen(getScreenName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view bindings made in onCreate.
        unbinder.unbind();
    }

    protected void setupToolbar() {
        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setScreenTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Shows or hides the layout's progress_bar; layouts without one are left as they are.
     */
    public void setLoading(boolean loading) {
        View progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * How many items of the given width fit across the screen, at least 1.
     */
    protected int calculateSpanCount(float itemWidthPx) {
        // The integer cast truncates: a 1080-pixel-wide screen with 400-pixel items gives 2.7, so
        // 2. Items wider than the screen give 0, which is raised to 1.
        return Math.max(1, (int) (getResources().getDisplayMetrics().widthPixels / itemWidthPx));
    }

    protected void onDownloadCompleted() {
        setLoading(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Connects the search action view to SearchableActivity's searchable configuration, so
        // submitted queries are sent there.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up in the toolbar closes this screen instead of navigating to a parent screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_feedback:
                startActivity(new Intent(this, RatingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
