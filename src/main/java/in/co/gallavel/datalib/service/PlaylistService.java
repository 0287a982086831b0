/*
 * Reads a YouTube playlist through YoutubeApi and stores each new video as an Item, and also
 * downloads files from Firebase Storage. fetchItem checks the playlist id, then
 * fetchItemsFromPlaylist builds the chain: fetchAllPages gathers up to eight pages, each page is
 * split into its entries, entries whose video id matches an existing Item are dropped, each
 * remaining video is requested through extractStream, and the first entry of each video response
 * becomes an Item that is inserted and emitted. An empty id throws DataException when the method
 * is called, not as an Observable error.
 */
package in.co.gallavel.datalib.service;

import android.support.annotation.NonNull;
import android.util.Log;

import com.kelvinapps.rxfirebase.RxFirebaseStorage;

import retrofit2.Retrofit;

import in.co.gallavel.datalib.api.ItemSource;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.exception.DataException;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.PlayList;
import in.co.gallavel.datalib.util.DateUtils;
import in.co.gallavel.datalib.util.ImageLoader;
import in.co.gallavel.datalib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class PlaylistService extends BaseFirebaseService implements ItemSource {
    /**
     * This cap goes to getBytes: 1024 * 100 * 1024 = 104,857,600 bytes, and a larger file makes
     * the download fail instead of being read.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 100 * 1024; // 100 megabytes
    private static final String TAG = PlaylistService.class.getSimpleName();
    private final YoutubeApi youtubeApi;

    /**
     * BaseFirebaseService's constructor runs first and sets storageReference; the YouTube client
     * is built on the given Retrofit instance.
     */
    public PlaylistService(Retrofit restAdapter) {
        youtubeApi = new YoutubeApi(restAdapter);
    }

    /**
     * Copies the title, entry id and publish time from a video response entry; the thumbnail comes
     * from ImageLoader, and the Item is tied to the sub-category by its numeric id.
     */
    private Item toItem(@NonNull PlayList.Item eachItem, long subCategoryId) {
        Item item = new Item();
        item.setName(eachItem.snippet.title);
        item.setSubCategoryIdentifier(subCategoryId);
        item.setItemIdentifier(eachItem.id);
        item.setImagePath(ImageLoader.getThumbnailUrl(eachItem));
        item.setLastUpdated(DateUtils.parseDateTime(eachItem.snippet.publishedAt));
        return item;
    }

    private Observable<PlayList> fetchPlaylistPage(String playlistId, String nextPageToken) {
        if (StringUtils.isEmpty(playlistId)) {
            throw new DataException();
        }

        return youtubeApi.getPlaylistPage(playlistId, nextPageToken);
    }

    /**
     * Each call builds a fresh result from the pages gathered so far plus the page just fetched,
     * and passes it to the next recursive call.
     */
    private Observable<List<PlayList>> fetchAllPages(final String playlistId, String nextPageToken, final List<PlayList> pages) {
        final List<PlayList> result = new ArrayList<>();
        return fetchPlaylistPage(playlistId, nextPageToken)
                .flatMap(new Func1<PlayList, Observable<List<PlayList>>>() {
                    @Override
                    public Observable<List<PlayList>> call(PlayList playList) {
                        result.addAll(pages);
                        result.add(playList);
                        // Paging stops when there is no next token or eight pages are held. For
                        // example, a playlist with 12 pages gives result sizes 1 to 8 and then
                        // stops, so with 50 entries a page at most 400 entries are looked at.
                        if (!StringUtils.isEmpty(playList.nextPageToken) && result.size() < 8) {
                            return fetchAllPages(playlistId, playList.nextPageToken, result);
                        } else {
                            return Observable.just(result);
                        }
                    }
                });
    }

    @NonNull
    private Func1<PlayList.Item, Observable<PlayList>> itemExtractor() {
        // Adapts extractStream into the Func1 that flatMap expects.
        return item -> extractStream(item);
    }

    private Observable<Item> fetchItemsFromPlaylist(String playlistId, long subCategoryId, DaoSession daoSession, List<Item> existingPlaylistItemIdentifiers) {
        // The empty token asks for the first page, and the empty list starts the page collection.
        return fetchAllPages(playlistId, "", new ArrayList<>())
                .flatMap(new Func1<List<PlayList>, Observable<PlayList>>() {
                    @Override
                    public Observable<PlayList> call(List<PlayList> list) {
                        return Observable.from(list);
                    }
                })
                .flatMap(new Func1<PlayList, Observable<PlayList.Item>>() {
                    @Override
                    public Observable<PlayList.Item> call(PlayList playList) {
                        Log.d(TAG, "Extracted playlist " + playList.nextPageToken);
                        return Observable.from(playList.items);
                    }
                })
                .filter(item -> {
                    // The check uses List.contains, which calls Item.equals on a probe holding
                    // only this video id; it removes entries only as far as that equality compares
                    // item identifiers.
                    String currentPlaylistItemId = item.snippet.resourceId.videoId;
                    Item probe = new Item();
                    probe.setItemIdentifier(currentPlaylistItemId);
                    return !existingPlaylistItemIdentifiers.contains(probe);
                })
                .flatMap(itemExtractor())
                .flatMap(new Func1<PlayList, Observable<Item>>() {
                    @Override
                    public Observable<Item> call(PlayList playList) {
                        Item item = null;
                        long key = -1;
                        // A video response with no entries inserts nothing, and key stays -1.
                        if (playList.items.size() > 0) {
                            PlayList.Item eachItem = playList.items.get(0);
                            item = toItem(eachItem, subCategoryId);
                            // insert returns the new row id; the item is emitted only when that id
                            // is not -1.
                            key = DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getItemDao().insert(item);
                        }

                        return key != -1 ? Observable.just(item) : null;
                    }
                });
    }

    private Observable<PlayList> fetchPlaylist(String playlistId) {
        if (StringUtils.isEmpty(playlistId)) {
            throw new DataException();
        }
        return youtubeApi.getPlaylist(playlistId);
    }

    /**
     * One network request for each video, keyed by the playlist entry's resource video id.
     */
    Observable<PlayList> extractStream(PlayList.Item item) {
        Log.d(TAG, "Started extracting --> " + item.snippet.resourceId.videoId);
        return youtubeApi.getVideo(item.snippet.resourceId.videoId);
    }

    @Override
    public Observable<byte[]> download(String code) {
        // code is the storage path below the root reference.
        return RxFirebaseStorage.getBytes(storageReference.child(code), MAX_CACHE_SIZE);
    }

    @Override
    public Observable<Item> fetchItem(String playlistId, long subCategoryId,
                               DaoSession daoSession, List<Item> existingItems) {
        Log.d(TAG, "Download the play list items");
        // Checked before the chain is built; fetchPlaylistPage checks the same id again for each
        // page.
        if (StringUtils.isEmpty(playlistId)) {
            throw new DataException();
        }
        return fetchItemsFromPlaylist(playlistId, subCategoryId, daoSession, existingItems);
    }

    /**
     * No check here; fetchPlaylist throws DataException for an empty code.
     */
    public Observable<PlayList> getPlaylistInfo(String contentCode) {
        Log.d(TAG, "Get playlist information " + contentCode);
        return fetchPlaylist(contentCode);
    }

    /**
     * Requests a single video by id through getVideo, returning the same PlayList type as the
     * playlist calls.
     */
    public Observable<PlayList> getVideoPlaylist(String contentCode) {
        if (StringUtils.isEmpty(contentCode)) {
            throw new DataException();
        }
        return youtubeApi.getVideo(contentCode);
    }
}
