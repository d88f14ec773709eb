/*
 * Persists a last-recorded timestamp in a preference store and caches it in memory. getTimestamp
 * reloads the stored value whenever the cached one is more than 30 seconds behind the current
 * clock.
 */
package unnamed;

/**
 * 说明：
 * 最后一次记录的时间，持久化保存，内存中的值超过有效期后重新读取。
 */
public class TimestampTracker {
	private static final int EXPIRY_MILLIS = 30 * 1000;

	private final PreferenceStore store = new PreferenceStore(AppSdk.getApplication(),
			StringDecoder.decode(new byte[]{}, new byte[]{}));
	private long lastTimestamp = 0L;

	/**
	 * 设置最后一次记录时间，单位：毫秒
	 */
	public void setTimestamp(long milliseconds) {
		store.putLong(StringDecoder.decode(new byte[]{},
				new byte[]{}), milliseconds);
		lastTimestamp = milliseconds;
	}

	/**
	 * 获取最后一次记录时间，单位：毫秒
	 */
	public long getTimestamp() {
		long now = System.currentTimeMillis();
		// Compares the clock with the recorded time, not the time of the last read. With now =
		// 100000 and lastTimestamp = 60000, the gap of 40000 exceeds 30000, so the store is read.
		// A stored time older than 30 s is therefore re-read on every call.
		if (now - lastTimestamp > EXPIRY_MILLIS) {
			lastTimestamp = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return lastTimestamp;
	}

	/**
	 * 获取有效期，单位：毫秒
	 */
	public long getExpiryMillis() {
		return EXPIRY_MILLIS;
	}
}
