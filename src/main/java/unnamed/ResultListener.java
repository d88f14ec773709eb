/*
 * Extends AdListener with a callback that receives one result of the chosen type.
 */
package unnamed;

public interface ResultListener<ResultType> extends AdListener {
    void onResult(ResultType result);
}
