/*
 * FIFO queue of PooledMessage nodes chained through their next field, with every method
 * synchronized on the queue instance. enqueue wakes waiting threads so pollWithTimeout can return
 * early; poll never blocks.
 */
package unnamed;

/**
 * 单向链表实现的队列
 */
public final class TaskQueue {
    /**
     * head and tail are both null or both set; enqueue throws if only head is set.
     */
    private PooledMessage head; // 队列头节点
    private PooledMessage tail; // 队列尾节点

    /**
     * 入队列操作
     *
     * @param value 入队值
     */
    public synchronized void enqueue(PooledMessage value) {
        // 检查值是否为空
        if (value == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // 如果队列尾存在
        if (tail != null) {
            // 将新的节点添加到队尾
            tail.next = value;
            tail = value;
        } else if (head == null) {
            // 将新的节点作为队列的第一个节点
            tail = value;
            head = value;
        } else {
            // 有头节点却没有尾节点
            throw new IllegalStateException("Head present, but no tail");
        }
        // 唤醒所有等待的线程
        notifyAll();
    }

    /**
     * 超时出队列
     *
     * @param timeout 超时时间
     * @return 队列首节点
     */
    public synchronized PooledMessage pollWithTimeout(int timeout) throws InterruptedException {
        // An if, not a loop: after a timeout, spurious wakeup or another consumer taking the node,
        // poll returns null. timeout is in milliseconds and 0 waits until notified.
        if (head == null) {
            // 队列为空，等待时间
            wait(timeout);
        }
        // 弹出队列首节点
        return poll();
    }

    /**
     * 出队列
     *
     * @return 队列首节点
     */
    public synchronized PooledMessage poll() {
        PooledMessage node = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                // Clearing tail with the last node keeps the invariant, so the next enqueue takes
                // the empty-queue branch.
                tail = null;
            }
        }
        return node;
    }
}
