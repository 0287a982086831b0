/*
 * A plain holder with public fields and getters for a response. The response has a kind, an etag,
 * paging counts and a list of items, and each item carries content details such as duration,
 * definition and caption.
 */
package in.co.gallavel.datalib.model;

import java.util.List;

public class ContentInfo {
    public String kind;
    public String etag;
    public PageInfo pageInfo;
    /**
     * Stays null, not empty, until assigned, so getItems can return null.
     */
    public List<Item> items = null;

    public String getEtag() {
        return etag;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getKind() {
        return kind;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * The inner classes are not static, so each instance needs an enclosing ContentInfo, as in new
     * ContentInfo().new ContentDetails().
     */
    public class ContentDetails {

        public String duration;
        public  String dimension;
        public  String definition;
        public  String caption;
        /**
         * Defaults to false when never set.
         */
        public boolean licensedContent;
        public  String projection;
        public String getCaption() {
            return caption;
        }

        public String getDefinition() {
            return definition;
        }

        public String getDimension() {
            return dimension;
        }

        public String getDuration() {
            return duration;
        }

        public String getProjection() {
            return projection;
        }

        public boolean isLicensedContent() {
            return licensedContent;
        }
    }

    public class Item {

        public String kind;
        public  String etag;
        public  String id;
        public ContentDetails contentDetails;

        public ContentDetails getContentDetails() {
            return contentDetails;
        }

        public String getEtag() {
            return etag;
        }

        public String getId() {
            return id;
        }

        public String getKind() {
            return kind;
        }
    }

    public class PageInfo {

        /**
         * Both counts default to 0 when never set.
         */
        public int totalResults;
        public int resultsPerPage;
        public int getResultsPerPage() {
            return resultsPerPage;
        }

        public int getTotalResults() {
            return totalResults;
        }
    }

}
