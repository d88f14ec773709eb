/*
 * Carries either an error or data, whichever its constructor received; the other field stays null.
 */
package unnamed;

public class ResultWrapper {
    public AdErrorHolder error;
    public AdDataHolder data;

    public ResultWrapper(AdErrorHolder error) {
        this.error = error;
    }

    public ResultWrapper(AdDataHolder data) {
        this.data = data;
    }
}
