package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps a {@link Handler}, keeping only a weak reference to the {@link Handler.Callback} inside the {@link Handler}.
 * <p/>
 * Every posted {@link Runnable} is wrapped in a {@link CallbackRunnable} that holds weak references to the real
 * {@link Runnable} and to its node in the list of pending {@link Runnable}s, and that unlinks that node when it
 * performs its {@link Runnable#run()}.
 */
public class RunnableHandler
{

	/**
	 * Used to lock threads when manipulating the {@link RunnableHandler#pendingNodes} list.
	 */
	private Lock lock = new ReentrantLock();

	/**
	 * Head of the list containing all the pending {@link Runnable}s that are wrapped in {@link CallbackRunnable}s.
	 */
	@VisibleForTesting
	private final CallbackNode pendingNodes = new CallbackNode(this.lock, null);

	/**
	 * Reference to a callback when this {@link RunnableHandler} is instantiated using a {@link Handler.Callback} constructor.
	 */
	private final Handler.Callback callback;

	/**
	 * The instance of {@link Handler} that this {@link RunnableHandler} wraps.
	 */
	private final CallbackHandler handler;

	/**
	 * Implementation of a double chained list that allows one {@link Runnable} to safely unlink itself from the list.
	 */
	public static class CallbackNode
	{

		/**
		 * Wrapper for the actual {@link Runnable} that is parent of this node. The wrapper holds weak references to
		 * the actual {@link Runnable} and to its node.
		 */
		@NonNull
		public final CallbackRunnable wrapper;

		/**
		 * Pointer to next node in the linked list.
		 */
		@Nullable
		public CallbackNode next;

		/**
		 * Pointer to previous node in the linked list.
		 */
		@Nullable
		public CallbackNode previous;

		/**
		 * Strong reference to the actual {@link Runnable} wrapped by the {@link CallbackRunnable}, kept while
		 * this node is linked.
		 */
		@NonNull
		public final Runnable runnable;

		/**
		 * Lock used to lock threads when manipulating the linked list.
		 */
		@NonNull
		public Lock lock;

		/**
		 * @param runnable The actual {@link Runnable} wrapped by this node or null if this is the head of the list.
		 * @param lock     Used to lock threads when manipulating the linked list.
		 */
		public CallbackNode(@NonNull final Lock lock, @NonNull final Runnable runnable)
		{
			this.runnable = runnable;
			this.lock = lock;
			this.wrapper = new CallbackRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
		}

		/**
		 * Add the given node right after this node.
		 *
		 * @param node The node to be added.
		 */
		public void addNode(@NonNull final CallbackNode node)
		{
			this.lock.lock();
			try {
				if (this.next != null) {
					this.next.previous = node;
				}
				node.next = this.next;
				this.next = node;
				node.previous = this;
			} finally {
				this.lock.unlock();
			}
		}

		/**
		 * In the chain, finds the wrapping for the {@link Runnable} passed as a parameter and unlinks its node.
		 *
		 * @param runnable The {@link Runnable} to be found.
		 * @return The optional {@link CallbackRunnable}.
		 */
		@Nullable
		public CallbackRunnable findWrapper(final Runnable runnable)
		{
			this.lock.lock();
			try {
				for (CallbackNode current = this.next; current != null; current = current.next) {
					if (current.runnable == runnable) {
						return current.remove();
					}
				}
				return null;
			} finally {
				this.lock.unlock();
			}
		}

		/**
		 * Removes this node from the chain of pending {@link Runnable}s.
		 */
		public CallbackRunnable remove()
		{
			this.lock.lock();
			try {
				if (this.previous != null) {
					this.previous.next = this.next;
				}
				if (this.next != null) {
					this.next.previous = this.previous;
				}
			} finally {
				this.previous = null;
				this.next = null;
				this.lock.unlock();
			}

			return this.wrapper;
		}
	}

	/**
	 * Wrapper for the actual {@link Runnable} that is parent of this node. The wrapper holds weak references to
	 * the actual {@link Runnable} and to its node.
	 */
	public static class CallbackRunnable implements Runnable
	{

		/**
		 * Reference to the {@link CallbackNode} of which this instance of {@link Runnable} is parent.
		 */
		private final WeakReference<CallbackNode> nodeRef;

		/**
		 * Reference to the actual {@link Runnable} of which this instance of {@link Runnable} is parent.
		 */
		private final WeakReference<Runnable> runnableRef;

		/**
		 * @param runnable Reference to the actual {@link Runnable} of which this instance of {@link Runnable} is parent.
		 * @param node     Reference to the {@link CallbackNode} of which this instance of {@link Runnable} is parent.
		 */
		public CallbackRunnable(final WeakReference<Runnable> runnable, final WeakReference<CallbackNode> node)
		{
			this.runnableRef = runnable;
			this.nodeRef = node;
		}

		/**
		 * Overrides {@link Runnable#run()}. Before running the actual {@link Runnable}, removes its node from the
		 * {@link RunnableHandler#pendingNodes} list.
		 */
		@Override
		public void run()
		{
			final Runnable runnable = this.runnableRef.get();
			final CallbackNode node = this.nodeRef.get();
			if (node != null) {
				node.remove();
			}
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	/**
	 * {@link Handler} implementation that passes messages to a weakly referenced {@link Handler.Callback}, if any.
	 */
	public static class CallbackHandler extends Handler
	{

		/**
		 * Reference to a callback when this {@link RunnableHandler} is instantiated using a {@link Handler.Callback} constructor.
		 */
		private final WeakReference<Callback> callbackRef;

		public CallbackHandler()
		{
			this.callbackRef = null;
		}

		public CallbackHandler(final WeakReference<Handler.Callback> callback)
		{
			this.callbackRef = callback;
		}

		public CallbackHandler(final Looper looper)
		{
			super(looper);
			this.callbackRef = null;
		}

		public CallbackHandler(final Looper looper, final WeakReference<Callback> callback)
		{
			super(looper);
			this.callbackRef = callback;
		}

		/**
		 * Handles a {@link Message} by calling {@link Callback#handleMessage(Message)} if available.
		 */
		@Override
		public void handleMessage(@NonNull final Message msg)
		{
			if (this.callbackRef == null) {
				return;
			}
			final Callback callback = this.callbackRef.get();
			if (callback == null) {
				return;
			}
			callback.handleMessage(msg);
		}
	}

	public RunnableHandler()
	{
		this.callback = null;
		this.handler = new CallbackHandler();
	}

	/**
	 * @param callback The {@link Handler.Callback} instance, held weakly by the wrapped {@link Handler}.
	 */
	public RunnableHandler(@Nullable final Handler.Callback callback)
	{
		this.callback = callback;
		this.handler = new CallbackHandler(new WeakReference<>(callback));
	}

	/**
	 * @param looper The looper to be used.
	 * @see {@link Handler#Handler(Looper)}
	 */
	public RunnableHandler(@NonNull final Looper looper)
	{
		this.callback = null;
		this.handler = new CallbackHandler(looper);
	}

	/**
	 * @param looper   The looper to be used.
	 * @param callback The callback to be used.
	 * @see {@link Handler#Handler(Looper, Callback)}
	 */
	public RunnableHandler(@NonNull final Looper looper, @NonNull final Handler.Callback callback)
	{
		this.callback = callback;
		this.handler = new CallbackHandler(looper, new WeakReference<>(callback));
	}

	/**
	 * @see {@link Handler#getLooper()}
	 */
	public final Looper getLooper()
	{
		return this.handler.getLooper();
	}

	/**
	 * Wraps the given {@link Runnable} in a {@link CallbackRunnable} adds it to the linked list of pending
	 * references to {@link Runnable}s and returns it.
	 *
	 * @param r The {@link Runnable} to be wrapped.
	 * @return A {@link CallbackRunnable}.
	 */
	private CallbackRunnable wrapRunnable(@NonNull final Runnable r)
	{
		if (r == null) {
			throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		final CallbackNode node = new CallbackNode(this.lock, r);
		this.pendingNodes.addNode(node);
		return node.wrapper;
	}

	/**
	 * @see Handler#postAtTime(Runnable, long)
	 */
	public final boolean postAtTime(@NonNull final Runnable r, final long time)
	{
		return this.handler.postAtTime(this.wrapRunnable(r), time);
	}

	/**
	 * @see Handler#postDelayed(Runnable, long)
	 */
	public final boolean postDelayed(final Runnable r, final long delayMillis)
	{
		return this.handler.postDelayed(this.wrapRunnable(r), delayMillis);
	}

	/**
	 * @see Handler#postAtTime(Runnable, Object, long)
	 */
	public final boolean postAtTimeWithToken(final Runnable r, final Object token, final long time)
	{
		return this.handler.postAtTime(this.wrapRunnable(r), token, time);
	}

	/**
	 * @see Handler#removeMessages(int, Object)
	 */
	public final void removeMessages(final int what, final Object object)
	{
		this.handler.removeMessages(what, object);
	}

	/**
	 * @see Handler#hasMessages(int, Object)
	 */
	public final boolean hasMessagesWithToken(final int what, final Object object)
	{
		return this.handler.hasMessages(what, object);
	}

	/**
	 * @see Handler#sendMessageDelayed(Message, long)
	 */
	public final boolean sendMessageDelayed(final Message msg, final long delayMillis)
	{
		return this.handler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * This does not remove all the instances of a {@link Runnable}, but **ONLY** the last posted instance of the
	 * {@link Runnable}.
	 *
	 * @param r The {@link Runnable} to be removed.
	 */
	public final void removeCallbacks(final Runnable r)
	{
		final CallbackRunnable wrapRunnable = this.pendingNodes.findWrapper(r);
		if(wrapRunnable != null) {
			this.handler.removeCallbacks(wrapRunnable);
		}
	}

	/**
	 * @see Handler#sendEmptyMessageDelayed(int, long)
	 */
	public final boolean sendEmptyMessageDelayed(final int what, final long delayMillis)
	{
		return this.handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	/**
	 * @see Handler#post(Runnable)
	 */
	public final boolean post(@NonNull final Runnable r)
	{
		return this.handler.post(this.wrapRunnable(r));
	}

	/**
	 * @see Handler#hasMessages(int)
	 */
	public final boolean hasMessages(final int what)
	{
		return this.handler.hasMessages(what);
	}

	/**
	 * @see Handler#sendMessageAtFrontOfQueue(Message)
	 */
	public final boolean sendMessageAtFrontOfQueue(final Message msg)
	{
		return this.handler.sendMessageAtFrontOfQueue(msg);
	}

	/**
	 * @see Handler#sendMessageAtTime(Message, long)
	 */
	public boolean sendMessageAtTime(final Message msg, final long uptimeMillis)
	{
		return this.handler.sendMessageAtTime(msg, uptimeMillis);
	}

	/**
	 * @see Handler#sendEmptyMessageAtTime(int, long)
	 */
	public final boolean sendEmptyMessageAtTime(final int what, final long uptimeMillis)
	{
		return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
	}

	/**
	 * @see Handler#sendMessage(Message)
	 */
	public final boolean sendMessage(final Message msg)
	{
		return this.handler.sendMessage(msg);
	}

	/**
	 * @see Handler#removeCallbacksAndMessages(Object)
	 */
	public final void removeCallbacksAndMessages(final Object token)
	{
		this.handler.removeCallbacksAndMessages(token);
		if (token == null) {
			this.lock.lock();
			try {
				if (this.pendingNodes.next != null) {
					this.pendingNodes.next.previous = null;
				}
				this.pendingNodes.next = null;
			} finally {
				this.lock.unlock();
			}
		}
	}

	/**
	 * @see Handler#removeMessages(int)
	 */
	public final void removeMessagesOf(final int what)
	{
		this.handler.removeMessages(what);
	}

	/**
	 * @see Handler#removeCallbacks(Runnable, Object)
	 */
	public final void removeCallbacksWithToken(final Runnable r, final Object token)
	{
		final CallbackRunnable wrapRunnable = this.pendingNodes.findWrapper(r);
		if (wrapRunnable != null) {
			this.handler.removeCallbacks(wrapRunnable, token);
		}
	}

	/**
	 * @see Handler#postAtFrontOfQueue(Runnable)
	 */
	public final boolean postAtFrontOfQueue(final Runnable r)
	{
		return this.handler.postAtFrontOfQueue(this.wrapRunnable(r));
	}

	/**
	 * @see Handler#sendEmptyMessage(int)
	 */
	public final boolean sendEmptyMessage(final int what)
	{
		return this.handler.sendEmptyMessage(what);
	}
}
