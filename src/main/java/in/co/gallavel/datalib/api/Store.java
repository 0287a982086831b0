/*
 * Declares an int-valued key-value store with flush, emptiness check, reset and close.
 */
package in.co.gallavel.datalib.api;

/**
 * Simple key-value store.
 */
public interface Store {

    void put(String key, int value);

    void flush();

    boolean isEmpty();

    void reset();

    void close();
}
