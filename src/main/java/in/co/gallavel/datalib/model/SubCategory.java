/*
 * Data holder for one show within a category. Besides the get/set pairs, only NewListSorter has
 * logic; it orders shows by last update. EpisodeListActivity combines lastUpdated and
 * updateFrequency to decide when to download again, and passes subCategoryIdentifier to the
 * playlist download.
 */
package in.co.gallavel.datalib.model;

import java.util.Comparator;

/**
 * Entity mapped to table "SUB_CATEGORY".
 */
public class SubCategory {

    private Long id;
    /**
     * A primitive long, so a subcategory always carries some category id, which is 0 if never set.
     */
    private long categoryId;
    private String subCategoryIdentifier;
    private String name;
    private String imagePath;
    private String details;
    private String tags;
    private String tag1;
    private String tag2;
    private String tag3;
    /**
     * Null means never updated: EpisodeListActivity then treats the show as outdated, and
     * NewListSorter places it last.
     */
    private java.util.Date lastUpdated;
    private boolean isFavourite;
    /**
     * EpisodeListActivity reads this as hours. A value of 6 means a new download once 6 ×
     * 3,600,000 = 21,600,000 ms have passed since lastUpdated, and 0 makes every visit outdated.
     */
    private int updateFrequency;

    public SubCategory() {
    }

    public SubCategory(Long id, long categoryId, String subCategoryIdentifier, String name, String imagePath, String details, String tags, String tag1, String tag2, String tag3, java.util.Date lastUpdated, boolean isFavourite, int updateFrequency) {
        this.id = id;
        this.categoryId = categoryId;
        this.subCategoryIdentifier = subCategoryIdentifier;
        this.name = name;
        this.imagePath = imagePath;
        this.details = details;
        this.tags = tags;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.lastUpdated = lastUpdated;
        this.isFavourite = isFavourite;
        this.updateFrequency = updateFrequency;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryIdentifier() {
        return subCategoryIdentifier;
    }

    public void setSubCategoryIdentifier(String subCategoryIdentifier) {
        this.subCategoryIdentifier = subCategoryIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getUpdateFrequency() {
        return updateFrequency;
    }

    public void setUpdateFrequency(int updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    // KEEP METHODS - put your custom methods here
    /**
     * Newest lastUpdated first; shows never updated go last.
     */
    public static final Comparator<SubCategory> NewListSorter = (first, second) -> {
        // Reads the fields directly, and neither argument may itself be null. Trace: if first is
        // at 2000 ms and second at 1000 ms, Date(1000).compareTo(Date(2000)) = -1, so first sorts
        // ahead. A null first against a non-null second gives 1, so first sorts after it. Both
        // null give 0.
        if (first.lastUpdated == null || second.lastUpdated == null) {
            return first.lastUpdated == null ? (second.lastUpdated == null ? 0 : 1) : -1;
        }
        return second.lastUpdated.compareTo(first.lastUpdated);
    };
    // KEEP METHODS END
}
