/*
 * Callback for the outcome of an ad load: a result, a cancellation or an error message.
 */
package unnamed;

public interface AdLoadCallback {
    void onSuccess(AdLoadResult result);

    void onCancel();

    void onError(String error);

    String LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});
}
