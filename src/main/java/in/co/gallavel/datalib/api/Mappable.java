package in.co.gallavel.datalib.api;

import java.util.Map;

/**
 * An object that can be converted into a key-value map.
 */
public interface Mappable {

    /**
     * Keys are strings; values are untyped, so readers must cast them.
     */
    Map<String, Object> toMap();
}
