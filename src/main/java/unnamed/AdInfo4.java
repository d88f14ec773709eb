/*
 * Holds the display data of one ad: a numeric type, source name, title, app version, description,
 * image, icon and video URLs, button and tag text, and a deep link. It has no logic. Each setter
 * stores its argument as given, with no checks, and each getter returns the stored value, so unset
 * strings read as null and the type reads as 0.
 */
package unnamed;

public abstract class AdInfo4 {
    private int adType;
    private String sourceName;
    private String titleUnused;
    private String appVersion;

    private String description;

    private String imageUrl;

    private String iconUrl;

    private String buttonText;

    private String tagText;

    private String deepLink;

    public String getButtonText() {
        return buttonText;
    }

    public String getTagText() {
        return tagText;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Declared among the methods but an ordinary instance field, written by setVideoUrl and read
     * by getVideoUrl.
     */
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The title is stored in titleUnused, and getTitleUnused is the only method here that reads it
     * back.
     */
    public void setTitle(String title) {
        this.titleUnused = title;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitleUnused() {
        return titleUnused;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
