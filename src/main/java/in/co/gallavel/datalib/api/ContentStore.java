/*
 * Declares category-scoped storage of Mappable records. load reports success and the list through
 * a callback, while delete and update address one record by key.
 */
package in.co.gallavel.datalib.api;

import java.util.List;

/**
 * Key-based storage of {@link Mappable} records.
 */
public interface ContentStore<T extends Mappable> {

    interface LoadCallback<P> {

        void onLoaded(boolean success, List<P> contentList);

    }


    void load(String category, LoadCallback<T> callback);

    void delete(String category, T value, String key);

    void update(String category, T value, String key);
}
