/*
 * Callback interface through which one AdInfo2 result is handed back to the caller.
 */
package unnamed;

/**
 * 广告结果返回接口
 */

public interface AdResultCallback {
    void onResult(AdInfo2 info);
}
