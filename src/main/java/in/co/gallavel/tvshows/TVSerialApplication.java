/*
 * Sets up the app's shared services once per process in onCreate: a greenDAO session, the Picasso
 * image loader, analytics, remote config, ads and the timer provider. It then counts live
 * activities, starting the timer on the first creation and stopping it when the last activity is
 * destroyed. TimerFacade must get its provider before the callbacks are registered, because the
 * first activity creation calls TimerFacade.start, which forwards to that provider.
 */
package in.co.gallavel.tvshows;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.analytics.FirebaseAnalyticsListener;
import in.co.gallavel.datalib.services.AdManager;
import in.co.gallavel.datalib.services.AdsProvider;
import in.co.gallavel.datalib.services.ConfigHelper;
import in.co.gallavel.datalib.services.RemoteConfig;
import in.co.gallavel.datalib.model.DaoMaster;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.timer.TimerFacade;
import in.co.gallavel.datalib.timer.TimerManager;

import org.greenrobot.greendao.database.Database;

public class TVSerialApplication extends MultiDexApplication {
    public static final String DB_NAME = "tv-serial-db";


    /**
     * The count goes up on each activity creation and down on each destruction. TimerFacade.start runs
     * when it reaches 1 and stop when it returns to 0.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // This field is touched only from lifecycle callbacks, which Android delivers on the main
        // thread.
        private long activityCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityCount ++;
            // Example: two activities created give counts of 1 and then 2. Only the first creation
            // starts the timer, and only the destroy that brings the count back to 0 stops it.
            if(activityCount == 1){
                TimerFacade.start();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityCount --;
            if(activityCount == 0){
                TimerFacade.stop();
            }
        }
    };

    private DaoSession daoSession;

    private void initNetworking() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // The second argument is the disk cache size limit in bytes, set here to the largest int.
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
        Picasso.setSingletonInstance(builder.build());
    }

    public DaoSession getDaoSession(){
        return daoSession;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This database is separate from timer_db, which TimerManager opens on its own.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        initNetworking();
        Analytics.addListener(new FirebaseAnalyticsListener(this));
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ConfigHelper.setConfigProvider(new RemoteConfig());
        AdManager.setAdProvider(new AdsProvider(this,getString(R.string.google_unit)));
        TimerFacade.setProvider(new TimerManager(this));
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
