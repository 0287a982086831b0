/*
 * Wraps the Retrofit YouTubeService, passing the "snippet" part and an API key read from
 * ConfigHelper on every call. The key is read in the constructor and again on each getVideo call;
 * because it is one shared field, a key refreshed by getVideo is also used by later playlist
 * calls.
 */
package in.co.gallavel.datalib.service;

import android.util.Log;

import retrofit2.Retrofit;

import in.co.gallavel.datalib.api.YouTubeService;
import in.co.gallavel.datalib.services.ConfigHelper;
import in.co.gallavel.datalib.exception.NotFoundException;
import in.co.gallavel.datalib.model.PlayList;

import rx.Observable;
import rx.functions.Action1;

public class YoutubeApi {
    /**
     * Taken from the youtube.base.url system property if it is set, otherwise from the default.
     */
    public static final String BASE_URL = System.getProperty("youtube.base.url", "https://www.googleapis.com/youtube/v3/");
    private static final String API_KEY_NAME = "youtube_api_key";
    Action1<Throwable> errorHandler = throwable -> {
        throw new NotFoundException();
    };
    YouTubeService service;
    String apiKey;
    public YoutubeApi(Retrofit retrofit) {
        this.service = retrofit.create(YouTubeService.class);
        apiKey = ConfigHelper.getString(API_KEY_NAME);
    }

    public Observable<PlayList> getPlaylist(String code) {
        return service.getPlaylist("snippet", code, apiKey);
    }

    public Observable<PlayList> getPlaylistPage(String code, String nextPageToken) {
        // Asks for 50 entries per page; PlaylistService stops after eight such pages.
        return service.getPlaylistItems("snippet", code, apiKey, nextPageToken, 50);
    }

    public Observable<PlayList> getVideo(String videoId) {
        apiKey = ConfigHelper.getString(API_KEY_NAME);
        Log.d("YoutubeApi", "Processing video Id " + videoId);
        return service.getVideoPlaylist("snippet", videoId, apiKey);
    }

}
