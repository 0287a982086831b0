/*
 * Startup screen that brings local data up to date before moving on. initViews starts the
 * remote-config service, subscribes to the newVideos topic and runs a chain. syncChannels
 * downloads and stores categories when the remote channel timestamp differs from the saved one;
 * onChannelListSynced then saves that timestamp and calls syncShows. syncShows does the same for
 * sub categories, and onDownloadCompleted saves the playlist timestamp and calls checkAppVersion.
 * checkAppVersion either shows the update panel or opens the player, when extras carried a video
 * id, or else the channel list.
 */
package in.co.gallavel.tvshows.activity.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.service.GetRemoteConfigService;
import in.co.gallavel.datalib.util.AppStoreUtils;
import in.co.gallavel.datalib.util.StringUtils;
import in.co.gallavel.tvshows.BuildConfig;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.activity.ChannelsActivity;
import in.co.gallavel.tvshows.activity.PlayerActivity;
import in.co.gallavel.tvshows.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class SplashActivity extends BaseActivity {

  private static final String TAG = SplashActivity.class.getSimpleName();

  @BindView(R.id.layout_update_view)
  View         updateView;
  @BindView(R.id.btn_update)
  View         btnUpdate;
  @BindView(R.id.btn_skip)
  View         btnSkip;
  @BindView(R.id.tv_loading_status)
  TextView     loadingStatus;

  private Context       context;
  Intent                playerIntent;
  /**
   * Passed as the completion callback of the channel download, so syncShows starts only after
   * every category has been parsed and inserted.
   */
  protected Action0     initAction = this::onChannelListSynced;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void handleExtras(Bundle b) {
    String videoId = b.getString("videoId");
    Log.d(TAG, "Received video Id for playing " + videoId);
    // A non-empty videoId makes openNextScreen start the player instead of the channel list; the
    // intent's data URI is built from the id and the package name.
    if(!StringUtils.isEmpty(videoId)){
      Log.d(TAG, "Starting the player activity");
      playerRequested = true;
      playerIntent = new Intent(this, PlayerActivity.class);
      playerIntent.setData(Uri.parse(String.format("intent://media.example/video/%s/#Intent;package=%s;scheme=https;end;",videoId, getApplicationContext().getPackageName())));
    }
  }

  @Override
  protected void initViews() {
    this.context = this;
    // syncChannels reads remoteConfig right away and does not wait for this service.
    startService(new Intent(this, GetRemoteConfigService.class));
    syncChannels();
    FirebaseMessaging.getInstance().subscribeToTopic("newVideos");
  }

  @Override
  protected boolean hasToolbar() {
    return false;
  }

  @Override
  protected String getScreenTitle() {
    return null;
  }

  @Override
  protected String getScreenName() {
    return getClass().getSimpleName();
  }

  void parseCategories(byte[] data) {
    // The date format comes from DaoFactory so that date fields in the JSON parse into the models.
    Gson gson = new GsonBuilder().serializeNulls().setDateFormat(DaoFactory.DATE_PATTERN).create();
    // The TypeToken keeps the List<Category> element type, so Gson builds Category objects rather
    // than generic maps.
    Type type = new TypeToken<List<Category>>() {}.getType();
    List<Category> categories = gson.fromJson(new String(data), type);
    DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getCategoryDao().insertAll(categories);
  }

  void parseSubCategories(byte[] data) {
    Gson gson = new GsonBuilder().serializeNulls().setDateFormat(DaoFactory.DATE_PATTERN).create();
    Type type = new TypeToken<List<SubCategory>>() {}.getType();
    List<SubCategory> subCategories = gson.fromJson(new String(data), type);
    saveSubCategories(subCategories);
  }

  void onChannelListSynced() {
    // Saving the remote timestamp locally makes isChannelListOutdated return false on the next
    // start, so the download is skipped until the remote value changes.
    preferences.putString("preference_channel_list_last_updated", remoteConfig.getString("parm_channel_list_last_updated"));
    Analytics.trackEvent(Analytics.Event.CHANNEL_LIST_SYNCED, "");
    syncShows();
  }

  @Override
  protected void onDownloadCompleted() {
    super.onDownloadCompleted();
    // Same as the channel timestamp: the stored value matches the remote one, so the next start
    // skips the show download.
    preferences.putString("preference_list_last_updated", remoteConfig.getString("parm_play_list_last_updated"));
    Analytics.trackEvent(Analytics.Event.PLAYLIST_SYNCED, "");
    checkAppVersion();
  }

  private void saveSubCategories(List<SubCategory> subCategories) {
    DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().insertAll(subCategories);
  }

  private void showLoadingStatus(String message){
    // An empty message hides the status text instead of showing a blank line.
    if(StringUtils.isEmpty(message)){
      loadingStatus.setVisibility(View.GONE);
    } else {
      loadingStatus.setVisibility(View.VISIBLE);
      loadingStatus.setText(message);
    }
  }

  private void checkAppVersion() {
    showLoadingStatus("");
    // Example: with VERSION_CODE 10, new version 12 and minimum 11, only the update button shows;
    // with a minimum of 10, skip is also offered.
    if (!isUpdateAvailable()) {
      updateView.setVisibility(View.GONE);
      openNextScreen();
    } else {
      updateView.setVisibility(View.VISIBLE);
      if (isUpdateRequired()) {
        btnSkip.setVisibility(View.GONE);
      }
    }
  }

  private void openNextScreen() {
     if (playerRequested) {
      startActivity(playerIntent);
    } else {
      startActivity(new Intent(context, ChannelsActivity.class));
    }
    // Finishing removes the splash from the back stack, so Back from the next screen does not
    // return here.
    finish();
  }

  private boolean isChannelListOutdated() {
    // An empty remote value counts as outdated, so the download always runs. Otherwise, a saved
    // "a" against a remote "b" triggers the download, and after onChannelListSynced saves "b" the
    // two match.
    if (StringUtils.isEmpty(remoteConfig.getString("parm_channel_list_last_updated"))) {
      return true;
    }
    Log.d(TAG, "Preference PREF_LAST_CHANNEL_UPDATE - " + preferences.getString("preference_channel_list_last_updated")
        + " Firebase " + remoteConfig.getString("parm_channel_list_last_updated"));
    return !(preferences.getString("preference_channel_list_last_updated")
        .equals(remoteConfig.getString("parm_channel_list_last_updated")));
  }

  private boolean isPlaylistOutdated() {
    // Same rule as isChannelListOutdated, applied to the playlist timestamps.
    if (StringUtils.isEmpty(remoteConfig.getString("parm_play_list_last_updated"))) {
      return true;
    }
    Log.d(TAG, "Preference PREF_LAST_PLAYLIST_UPDATE - " + preferences.getString("preference_list_last_updated")
        + " Firebase " + remoteConfig.getString("parm_play_list_last_updated"));
    return !(preferences.getString("preference_list_last_updated")
                                                                         .equals(remoteConfig.getString("parm_play_list_last_updated")));
  }

  private void syncChannels() {
    if (isChannelListOutdated()) {
      setLoading(true);
      showLoadingStatus("Downloading Channel Information");
      // Results are observed on the main thread, so parseCategories and its database insert run
      // there; errors go to the inherited errorAction.
      downloader.download(BuildConfig.CATEGORIES_FILE).observeOn(AndroidSchedulers.mainThread()).subscribe(this::parseCategories, errorAction, initAction);
    } else {
      syncShows();
    }
  }

  private void syncShows() {
    if (isPlaylistOutdated()) {
      setLoading(true);
      showLoadingStatus("Downloading Shows Information");
      // Completion goes to the inherited completedAction; the onDownloadCompleted override above
      // continues the chain with the version check.
      downloader.download(BuildConfig.TV_DATA_FILE).observeOn(AndroidSchedulers.mainThread()).subscribe(this::parseSubCategories, errorAction, completedAction);
    } else {
      checkAppVersion();
    }
  }

  @OnClick(R.id.btn_skip)
  public void skipUpgrade(View v) {
    openNextScreen();
  }

  @OnClick(R.id.btn_update)
  public void appUpgrade(View v) {
    // Opens the store page but does not finish, so the update panel is still shown when the user
    // returns.
    AppStoreUtils.openStorePage(this);
  }

  private boolean isUpdateAvailable() {
    Log.d(TAG, "Remote Version " + remoteConfig.getLong("tv_series_new_version"));
    // An update counts as available only when the remote version code is strictly greater than the
    // installed one.
    return BuildConfig.VERSION_CODE < remoteConfig.getLong("tv_series_new_version");
  }

  private boolean isUpdateRequired() {
    Log.d(TAG, "Remote Minimum Version " + remoteConfig.getLong("tv_series_minimum_supported_version"));
    // When the installed code is below this minimum, the skip button is hidden and the user cannot
    // continue.
    return BuildConfig.VERSION_CODE < remoteConfig.getLong("tv_series_minimum_supported_version");
  }
}
