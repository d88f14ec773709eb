/*
 * Callback interface with one method, called when something closes.
 */
package unnamed;

public interface CloseListener {

    /**
     * 关闭回调
     */
    void onClose();

}
