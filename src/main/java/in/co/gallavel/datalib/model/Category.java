/*
 * Plain data holder for one category: a nullable Long id, text fields for name, image path,
 * details and tags, and a last-update Date, each with a get/set pair. It has a no-argument
 * constructor and an all-fields constructor whose parameter order matches the field order.
 */
package in.co.gallavel.datalib.model;

/**
 * Entity mapped to table "CATEGORY".
 */
public class Category {

    /**
     * Long rather than long, so an unsaved category can have no id. ChannelsActivity unboxes it,
     * so a channel passed there must have a non-null id.
     */
    private Long id;
    private String name;
    private String imagePath;
    private String details;
    private String tags;
    private String tag1;
    private String tag2;
    private String tag3;
    private java.util.Date lastUpdated;

    public Category() {
    }

    /**
     * Arguments are stored as given. The Date is kept by reference, not copied, so changing it
     * later also changes this category.
     */
    public Category(Long id, String name, String imagePath, String details, String tags, String tag1, String tag2, String tag3, java.util.Date lastUpdated) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.details = details;
        this.tags = tags;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.lastUpdated = lastUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
