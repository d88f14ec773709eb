package unnamed;

/**
 * 缓存中有待上传的事件时，安排一次延时上传
 */
public interface StatFlushable {
    void schedule(int reason);
}
