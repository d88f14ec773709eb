/*
 * Abstracts how event posters are created for a MessageBus and whether the caller runs on the
 * poster's thread. LooperFactory ties both answers to one Looper that is fixed at construction.
 */
package unnamed;

import android.os.Looper;

/**
 * 处理器工厂，用于创建事件处理器。
 */
public interface HandlerFactory {
    /**
     * 创建事件调度器。
     */
    ResultCallback createPoster(MessageBus eventDispatcher);

    boolean isOnLooperThread();

    /**
     * 创建一个looper的事件处理器。
     */
    class LooperFactory implements HandlerFactory {
        private final Looper looper;

        public LooperFactory(Looper looper) {
            this.looper = looper;
        }

        @Override
        public ResultCallback createPoster(MessageBus eventDispatcher) {
            // Each call builds a new EventQueueHandler on the stored looper; the 10 is passed
            // unchanged to its constructor.
            return new EventQueueHandler(eventDispatcher, this.looper, 10);
        }

        @Override
        public boolean isOnLooperThread() {
            // Compares by identity with the calling thread's own looper, not by equals.
            return this.looper == Looper.myLooper();
        }
    }
}
