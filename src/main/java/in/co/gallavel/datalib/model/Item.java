/*
 * Describes one item: a database id, an external identifier, a parent sub-category number, text
 * and tag fields, counters and a last-updated date. Equality and hashing use only the identifier,
 * ignoring case, so two objects with different ids or counters count as the same item in sets and
 * maps. toMap turns the item into the key-value form declared by Mappable and tags it as a video
 * every time.
 */
package in.co.gallavel.datalib.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import in.co.gallavel.datalib.api.Mappable;

public class Item implements Mappable {
    protected Long id;
    protected String name;
    protected String itemIdentifier;
    /**
     * Primitive, so it is 0 rather than null when never set, and toMap then puts "0".
     */
    protected long subCategoryIdentifier;
    protected String imagePath;
    protected String details;
    protected String tags;
    protected String tag1;
    protected String tag2;
    protected String tag3;
    /**
     * The counters default to 0 when never set.
     */
    protected int viewedCount;
    protected Date lastUpdated;
    protected int watchedDuration;
    protected int videoDuration;

    /**
     * Leaves every object field null and every numeric field 0.
     */
    public Item() {
    }

    /**
     * idSubCategory is stored as subCategoryIdentifier, and arguments must come in the order
     * declared here.
     */
    public Item(Long id, String name, String itemIdentifier, long idSubCategory, String imagePath, String details, String tags, String tag1, String tag2, String tag3, int viewedCount, Date lastUpdated, int watchedDuration, int videoDuration) {
        this.id = id;
        this.name = name;
        this.itemIdentifier = itemIdentifier;
        this.subCategoryIdentifier = idSubCategory;
        this.imagePath = imagePath;
        this.details = details;
        this.tags = tags;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.viewedCount = viewedCount;
        this.lastUpdated = lastUpdated;
        this.watchedDuration = watchedDuration;
        this.videoDuration = videoDuration;
    }


    /**
     * Only itemIdentifier is compared, ignoring case. "AbC1" and "abc1" are equal whatever their
     * id, name or counters. Two items without an identifier are equal; anything not an Item is not.
     */
    @Override
    public boolean equals(Object o) {
        // The instanceof test also returns false for null, before the identity shortcut is
        // reached.
        if (!(o instanceof Item))
            return false;
        if (o == this)
            return true;
        final Item other = (Item) o;
        return this.itemIdentifier == null ? other.itemIdentifier == null : this.itemIdentifier.equalsIgnoreCase(other.itemIdentifier);
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.ROOT gives "AbC1" and "abc1" the same hash whatever the device
        // locale. A null identifier hashes to 0, in line with equals.
        return itemIdentifier == null ? 0 : itemIdentifier.toLowerCase(Locale.ROOT).hashCode();
    }

    public String getDetails() {
        return details;
    }

    public Long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getItemIdentifier() {
        return itemIdentifier;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public long getSubCategoryIdentifier() {
        return subCategoryIdentifier;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public String getTags() {
        return tags;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public int getWatchedDuration() {
        return watchedDuration;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * equals and hashCode depend on this field. Changing it on an item already in a HashSet, or
     * used as a HashMap key, leaves the item unreachable there.
     */
    public void setItemIdentifier(String itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCategoryIdentifier(long subCategoryIdentifier) {
        this.subCategoryIdentifier = subCategoryIdentifier;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public void setWatchedDuration(int watchedDuration) {
        this.watchedDuration = watchedDuration;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> itemMap = new HashMap<>();
        // "" + long gives a string, so 42 becomes "42". item_type is "VIDEO" for every item, the
        // name fills both title and channelTitle, and null fields go in as null values.
        itemMap.put("parent_id", "" + getSubCategoryIdentifier());
        itemMap.put("item_id", getItemIdentifier());
        itemMap.put("title", getName());
        itemMap.put("item_type", MediaType.VIDEO.name());
        itemMap.put("channelTitle", getName());
        itemMap.put("thumbnail_url", getImagePath());
        return itemMap;
    }
}
