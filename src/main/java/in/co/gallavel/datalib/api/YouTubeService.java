/*
 * Declares Retrofit GET calls on the relative paths playlists, playlistItems and videos. Each call
 * returns an RxJava Observable and sends the part selector, an id and the API key as query
 * parameters.
 */
package in.co.gallavel.datalib.api;

import android.support.annotation.NonNull;

import retrofit2.http.Query;

import in.co.gallavel.datalib.model.ContentInfo;
import in.co.gallavel.datalib.model.PlayList;

import rx.Observable;

public interface YouTubeService {

    String API_KEY = "YOUR_API_KEY";

    /**
     * Holds the same path string as PLAYLIST_ITEMS_PATH.
     */
    String PLAYLIST_ITEMS_ENDPOINT = "playlistItems";

    String PLAYLISTS_PATH = "playlists";

    String PLAYLIST_ITEMS_PATH = "playlistItems";

    String VIDEOS_PATH = "videos";

    /**
     * Fetch playlists by id.
     */
    @retrofit2.http.GET(PLAYLISTS_PATH)
    @NonNull
    Observable<PlayList> getPlaylist(@Query("part") String part,
                              @Query("id") String key,
                              @Query("key") String apiKey);


    /**
     * Uses the videos path but maps the response to PlayList. Here the id query carries a resource
     * id.
     */
    @retrofit2.http.GET(VIDEOS_PATH)
    @NonNull
    Observable<PlayList> getVideoPlaylist(@Query("part") String part,
                                   @Query("id") String resourceId,
                                   @Query("key") String apiKey);


    /**
     * Paged listing: pageToken selects the page and maxResults caps its size. Retrofit omits a
     * query parameter whose value is null, so a null pageToken sends no pageToken at all, while
     * maxResults is always sent.
     */
    @retrofit2.http.GET(PLAYLIST_ITEMS_PATH)
    @NonNull
    Observable<PlayList> getPlaylistItems(@Query("part") String part,
                                   @Query("playlistId") String playlistId,
                                   @Query("key") String apiKey,
                                   @Query("pageToken") String pageToken,
                                   @Query("maxResults") int maxResults);

    /**
     * Uses the same videos path as getVideoPlaylist, but the response maps to ContentInfo, and the
     * first argument fills the part query.
     */
    @retrofit2.http.GET(VIDEOS_PATH)
    @NonNull
    Observable<ContentInfo> getVideoInfo(@Query("part") String contentDetails,
                                  @Query("id") String videoId,
                                  @Query("key") String apiKey);
}
