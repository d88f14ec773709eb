/*
 * Ad event listener that can also hand out its AdListener.
 */
package unnamed;

public interface AdSource extends AdEventListener {

    AdListener getListener();
}
