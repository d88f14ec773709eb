package unnamed;

/**
 * The position a caller asks an ad for.
 */
public class AdInfo3 {
    private String positionKey;

    public AdInfo3() {
    }

    public AdInfo3(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }
}
