package in.co.gallavel.datalib.api;

import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;

import java.util.List;

import rx.Observable;

/**
 * Source that fetches items and downloads raw content.
 */
public interface ItemSource {

    /**
     * Also receives the DAO session and an existing item list.
     */
    Observable<Item> fetchItem(String playlistId, long subCategoryId, DaoSession session, List<Item> itemList);

    Observable<byte[]> download(String path);
}
