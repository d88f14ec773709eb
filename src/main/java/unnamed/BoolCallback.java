/*
 * Single-method callback that reports whether some processing succeeded.
 */
package unnamed;

public interface BoolCallback {

    /**
     * 处理结果回调
     */
    void onResult(boolean successful);
}
