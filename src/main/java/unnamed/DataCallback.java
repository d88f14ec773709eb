/*
 * Callback that receives cached ads keyed by integer once data is ready.
 */
package unnamed;

import java.util.HashMap;

public interface DataCallback
{
    void onDataReady(HashMap<Integer,CachedAd> data);
}
