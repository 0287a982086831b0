package in.co.gallavel.datalib.model;

/**
 * The request sets only longUrl; the shortener's answer fills id, the short URL, and kind.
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
