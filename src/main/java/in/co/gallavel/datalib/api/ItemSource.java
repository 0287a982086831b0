package in.co.gallavel.datalib.api;

import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;

import java.util.List;

import rx.e_2;

/**
 * Source that fetches items and downloads raw content.
 */
public interface ItemSource {

    /**
     * Also receives the DAO session and an existing item list.
     */
    e_2<Item> fetchItem(String url, long categoryId, DaoSession session, List<Item> itemList);

    e_2<byte[]> download(String url);
}
