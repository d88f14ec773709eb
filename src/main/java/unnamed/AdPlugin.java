/*
 * Defines a linked chain of plugins, each checking availability for a context and position id.
 */
package unnamed;

import android.content.Context;

public interface AdPlugin {
    void setNext(AdPlugin plugin);

    AdPlugin getNext();

    boolean checkAvailable(Context context, String posid);
}
