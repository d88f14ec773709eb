/*
 * Callback interface that adds ready, show and close ad events to AdListener.
 */
package unnamed;

public interface AdCallback2 extends AdListener {

    void onReady(PlaceholderHolder placeholderHolder);

    void onShow(IntStringPair adInfo);

    void onClose(IntStringPair adInfo);
}
