package in.co.gallavel.datalib.api;

import android.support.annotation.z;

import c.c.t;

import in.co.gallavel.datalib.model.ContentInfo;
import in.co.gallavel.datalib.model.PlayList;

import rx.e_2;

public interface YouTubeService {

    /**
     * Callers pass this value as the "key" query parameter.
     */
    String API_KEY = "YOUR_API_KEY";

    /**
     * Holds the same value as PLAYLIST_ITEMS_PATH.
     */
    String PLAYLIST_ITEMS_ENDPOINT = "playlistItems";

    String PLAYLISTS_PATH = "playlists";

    String PLAYLIST_ITEMS_PATH = "playlistItems";

    String VIDEOS_PATH = "videos";

    /**
     * Fetch playlists by id.
     */
    @c.c.f(a = PLAYLISTS_PATH)
    @z
    e_2<PlayList> getPlaylist(@t(a = "part") String part,
                              @t(a = "id") String key,
                              @t(a = "key") String apiKey);


    /**
     * Uses the videos path but is typed to return a PlayList, unlike getVideoInfo.
     */
    @c.c.f(a = VIDEOS_PATH)
    @z
    e_2<PlayList> getVideoPlaylist(@t(a = "part") String part,
                                   @t(a = "id") String resourceId,
                                   @t(a = "key") String apiKey);


    /**
     * Paged: pageToken selects the page and maxResults caps the number of items per page.
     */
    @c.c.f(a = PLAYLIST_ITEMS_PATH)
    @z
    e_2<PlayList> getPlaylistItems(@t(a = "part") String part,
                                   @t(a = "playlistId") String playlistId,
                                   @t(a = "key") String apiKey,
                                   @t(a = "pageToken") String pageToken,
                                   @t(a = "maxResults") int maxResults);

    @c.c.f(a = VIDEOS_PATH)
    @z
    e_2<ContentInfo> getVideoInfo(@t(a = "part") String contentDetails,
                                  @t(a = "id") String videoId,
                                  @t(a = "key") String apiKey);
}
