package in.co.gallavel.datalib.model;

/**
 * Shown code sets only longUrl; id and kind stay null unless assigned elsewhere.
 */
public class UrlShortener {
    String kind;
    String id;
    String longUrl;

    public UrlShortener(String longUrl) {
        this.longUrl = longUrl;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getLongUrl() {
        return longUrl;
    }
}
