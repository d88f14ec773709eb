/*
 * Receives the ad SDK's app download callbacks and ignores all of them except installation. When
 * an app is installed, it logs the file and app names at error level under a decoded tag.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class AppDownloadListener implements TTAppDownloadListener {
    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long l, long l1, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long l, long l1, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long l, long l1, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long l, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // The file name and app name are joined around a decoded string into one message.
        String info = fileName + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName;
        LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
    }
}
