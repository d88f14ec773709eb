/*
 * Holds one ad entry as a mutable bean: title, description, URL, score and timestamp. These five
 * fields make up its value equality and hash. The four record* integers have getters only, nothing
 * in this class assigns them, and they play no part in equals, hashCode or toString.
 */
package unnamed;

public class AdRecord {

    private long timestamp;
    private double score;

    private String title;
    private String description;
    private String url;

    public AdRecord() {
    }

    /**
     * equals calls the other object's canEqual, so both sides must accept each other before any
     * field is compared; a subclass that narrows equality can refuse here.
     */
    public boolean canEqual(Object other) {
        return other instanceof AdRecord;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getTitle() {
        return this.title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public double getScore() {
        return this.score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdRecord)) {
            return false;
        }
        AdRecord other = (AdRecord) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (Double.compare(getScore(), other.getScore()) != 0) {
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        String thisDescription = getDescription();
        String otherDescription = other.getDescription();
        if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
            return false;
        }
        String thisUrl = getUrl();
        String otherUrl = other.getUrl();
        if (thisUrl == null ? otherUrl != null : !thisUrl.equals(otherUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in as result*59+h. Each long is reduced to (high 32 bits ^ low 32
        // bits), and a null string adds 43. With all fields at their defaults: 1*59+0=59, then
        // 59*59+0=3481, then three null strings give 205422, 12119941 and finally 715076562. It
        // hashes the same fields as equals, and score by its bit pattern, which keeps the two
        // consistent.
        final int PRIME = 59;
        int result = 1;
        long scoreBits = Double.doubleToLongBits(getScore());
        result = result * PRIME + (int) (scoreBits >>> 32 ^ scoreBits);
        long time = getTimestamp();
        result = result * PRIME + (int) (time >>> 32 ^ time);
        String titleValue = getTitle();
        result = result * PRIME + (titleValue == null ? 43 : titleValue.hashCode());
        String descriptionValue = getDescription();
        result = result * PRIME + (descriptionValue == null ? 43 : descriptionValue.hashCode());
        String urlValue = getUrl();
        result = result * PRIME + (urlValue == null ? 43 : urlValue.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Joins title, description, score, url and timestamp in that order, with decoded label
        // strings between and around them.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getTitle()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getDescription()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getScore()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getTimestamp()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    /**
     * No setter exists for these four ints, and they are left out of equals, hashCode and
     * toString.
     */
    private int recordType;
    private int recordIndex;
    private int recordCount;
    private int recordStatus;

    public int getRecordType() {
        return recordType;
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getRecordStatus() {
        return recordStatus;
    }
}
