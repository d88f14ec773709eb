/*
 * Event message with a next link, taken from and returned to a shared pool. obtain reuses the last
 * pooled object or allocates a new one. recycle clears the fields and keeps at most 10000 spare
 * objects. The pool list is locked for each access.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 可复用的事件消息对象
 */
public final class PooledMessage {

    public Object data;
    public EventKey callback;
    public PooledMessage next;

    private static final List<PooledMessage> pool = new ArrayList<>();

    private PooledMessage(Object data, EventKey callback) {
        this.data = data;
        this.callback = callback;
    }

    public static PooledMessage obtain(EventKey callback, Object data) {
        // 从对象池中获取可用对象
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Taking the last element avoids shifting the ArrayList.
                PooledMessage pick = pool.remove(size - 1);
                pick.data = data;
                pick.callback = callback;
                pick.next = null;
                return pick;
            }
        }
        return new PooledMessage(data, callback);
    }

    public static void recycle(PooledMessage message) {
        // 释放对象资源并放回对象池以备复用
        message.data = null;
        message.callback = null;
        message.next = null;
        synchronized (pool) {
            // Once 10000 objects are pooled, extra messages are left to the garbage collector.
            if (pool.size() < 10000) {
                pool.add(message);
            }
        }
    }

}
