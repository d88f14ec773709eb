/*
 * Receives a GdtApkType.Type in paired start and finish notifications.
 */
package unnamed;

import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

public interface ApkTypeListener {
    void onStart(GdtApkType.Type apkType);

    void onFinish(GdtApkType.Type apkType);
}
