/*
 * Contract for initializing an SDK from the Application instance.
 */
package unnamed;

import android.app.Application;

public interface SdkInitializer {

    void init(Application context);

}
