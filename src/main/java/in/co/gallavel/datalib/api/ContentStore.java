package in.co.gallavel.datalib.api;

import java.util.List;

/**
 * Key-based storage of {@link Mappable} records.
 */
public interface ContentStore<T extends Mappable> {

    /**
     * The success flag separates a failed load from an empty result list.
     */
    interface LoadCallback<P> {

        void onLoaded(boolean success, List<P> contentList);

    }


    void load(String key, LoadCallback<T> callback);

    void delete(String key, T value, String filename);

    void update(String key, T value, String filename);
}
