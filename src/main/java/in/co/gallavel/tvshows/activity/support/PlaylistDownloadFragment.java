/*
 * Downloads the items of one playlist in the background and relays each item, any failure and the
 * completion to the hosting activity through PlaylistDownloadListener. onAttach takes the listener
 * from the activity. onCreate then reads the playlist and sub category ids from the arguments,
 * loads the SubCategory, builds Retrofit and starts the fetch through PlaylistService. The single
 * itemSubscriber receives the results on the main thread and, on completion, stamps and saves the
 * sub category's last-updated time. Because the instance is retained, onDetach clears the
 * listener, and events that arrive while no activity is attached are dropped.
 */
package in.co.gallavel.tvshows.activity.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.service.PlaylistService;
import in.co.gallavel.datalib.service.YoutubeApi;
import in.co.gallavel.tvshows.TVSerialApplication;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A retained {@link Fragment} that downloads the items of a playlist. Activities that contain this fragment must implement
 * the {@link PlaylistDownloadListener} interface to receive the download events. Use the
 * {@link PlaylistDownloadFragment#newInstance} factory method to create an instance of this fragment.
 */
public class PlaylistDownloadFragment extends Fragment {

  private static final String       TAG              = PlaylistDownloadFragment.class.getSimpleName();
  /**
   * Bundle keys written by newInstance and read back in onCreate.
   */
  public static final String        ARG_PLAYLIST_ID        = "playlistId";
  public static final String        ARG_SUB_CATEGORY_ID = "subCategoryId";

  /**
   * Taken from the application in onCreate; the same session is used for the fetch and for the
   * completion update.
   */
  private DaoSession                daoSession;
  private String                    playlistId;
  private long                      subCategoryId;
  private SubCategory               subCategory;
  private Retrofit                  retrofit;
  private PlaylistDownloadListener       listener;

  /**
   * The one subscriber for this fragment's download. Thanks to observeOn in startDownload, its
   * callbacks run on the main thread. Each callback checks listener because onDetach sets it to
   * null while the retained fragment outlives its activity.
   */
  private final Subscriber<Item> itemSubscriber = new Subscriber<Item>() {

    @Override
    public void onNext(Item item) {
      Log.d(TAG, "Downloaded new item");
      if (listener != null) {
        listener.onItemDownloaded(item);
      }
    }

    @Override
    public void onError(Throwable e) {
      if (listener != null) {
        listener.onDownloadFailed("Download failed", e);
      }
    }

    @Override
    public void onCompleted() {
      Log.e(TAG, "Download completed");
      // Runs whether or not a listener is attached, so the sub category's last-updated time is
      // always saved once the stream completes.
      subCategory.setLastUpdated(Calendar.getInstance().getTime());
      DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().update(subCategory);
      if (listener != null) {
        listener.onDownloadCompleted();
      }
    }
  };

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param playlistId id of the playlist to download.
   * @param subCategoryId id of the sub category the playlist belongs to.
   * @return A new instance of fragment PlaylistDownloadFragment.
   */
  public static PlaylistDownloadFragment newInstance(String playlistId, long subCategoryId) {
    PlaylistDownloadFragment fragment = new PlaylistDownloadFragment();
    // Arguments are kept across fragment recreation, so the ids survive without extra state
    // handling.
    Bundle args = new Bundle();
    args.putString(ARG_PLAYLIST_ID, playlistId);
    args.putLong(ARG_SUB_CATEGORY_ID, subCategoryId);
    fragment.setArguments(args);
    return fragment;
  }

  private void startDownload() {
    // The fetch starts only when a listener is attached; onCreate runs after onAttach, so the
    // listener is normally set by then.
    if (listener != null) {
      listener.setLoading(true);
      Log.d(TAG, "Starting the download....");
      // subscribeOn(io) runs the fetch off the main thread and observeOn(mainThread) delivers the
      // results back on it. The service gets a fresh empty list each time.
      new PlaylistService(retrofit).fetchItem(playlistId, subCategoryId, daoSession, new ArrayList<>())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(itemSubscriber);
    }
  }

  /**
   * Needed before startDownload. The RxJava adapter lets the service return Observables, and the
   * Gson converter maps JSON responses.
   */
  public void initRetrofit() {
    retrofit = new Retrofit.Builder().baseUrl(YoutubeApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails at attach time when the host cannot receive events, rather than silently dropping them
    // later.
    if (context instanceof PlaylistDownloadListener) {
      listener = (PlaylistDownloadListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement PlaylistDownloadListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained fragment gets onCreate only once for its whole life, not on every activity
    // recreation, so the download starts once.
    setRetainInstance(true);
    // Without arguments, nothing is loaded or started.
    if (getArguments() != null) {
      playlistId = getArguments().getString(ARG_PLAYLIST_ID);
      subCategoryId = getArguments().getLong(ARG_SUB_CATEGORY_ID);
      final TVSerialApplication application = (TVSerialApplication) getActivity().getApplication();
      daoSession = application.getDaoSession();
      subCategory = DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().findById(subCategoryId);
      initRetrofit();
      startDownload();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops further callbacks once the fragment is destroyed for good.
    itemSubscriber.unsubscribe();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Callbacks are delivered on the main thread, so implementations may touch views directly.
   */
  public interface PlaylistDownloadListener {

    void onItemDownloaded(Item item);

    void onDownloadFailed(String message, Throwable cause);

    void setLoading(boolean loading);

    void onDownloadCompleted();
  }
}
