/*
 * Plain public-field tree matching a YouTube Data API list response: a page token plus items, each
 * with an id and a snippet that holds the title, publish time, video id and two thumbnail sizes.
 */
package in.co.gallavel.datalib.model;

import java.util.List;

/**
 * A YouTube Data API list answer: a page of playlist entries or the videos looked up by id.
 */
public class PlayList {
    public String nextPageToken;
    /**
     * Item here is the nested PlayList.Item, which shadows the model Item in the same package.
     */
    public List<Item> items;

    public static class Item {
        public String id;
        public Snippet snippet;
    }

    public static class Snippet {
        public String title;
        public String publishedAt;
        public ResourceId resourceId;
        public Thumbnails thumbnails;
    }

    public static class ResourceId {
        public String videoId;
    }

    public static class Thumbnails {
        public Thumbnail medium;
        public Thumbnail high;
    }

    public static class Thumbnail {
        public String url;
    }
}
