/*
 * Exposes the host Application, its initialization and a Context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * 应用级宿主接口。
 */
public interface AppHost {

	Application getApplication();

	void initialize(Application application);

	Context getContext();
}
