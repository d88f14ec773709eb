/*
 * Each createRequest call returns a new JsonAdFilter, built with null, typed as AdFilter.
 */
package unnamed;

public class AdRequestFactory {
    public AdFilter createRequest() {
        return new JsonAdFilter(null);
    }
}
