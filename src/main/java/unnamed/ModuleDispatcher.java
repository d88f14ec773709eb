/*
 * Keeps a static map from string keys to ad timing trackers and routes named events to them.
 * register creates a tracker for a key and reads its load time out of the key itself. Each
 * dispatch method looks the key up and records one timing mark on that tracker. Keys that were
 * never registered are ignored without error, so a dispatch only has an effect after register has
 * run for that key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ModuleDispatcher {

	/**
	 * Entries are added or replaced by register and never removed in this class.
	 */
	private static Map<String, AdTimingTracker> tasks = new HashMap<>();

	/**
	 * Every dispatch method follows this pattern: look up the key, do nothing if it has no
	 * tracker, otherwise record a single mark.
	 */
	public static void dispatchClear(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markRenderEnd();
		}
	}

	public static void dispatchError(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markPageStart();
		}
	}

	public static void dispatchFinish(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markShowEnd();
		}
	}

	public static void dispatchLoad(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markConfigStart();
		}
	}

	public static void dispatchReset(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markShowStart();
		}
	}

	public static void dispatchUnbind(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markWaitStart();
		}
	}

	public static void dispatchBind(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markRenderStart();
		}
	}

	public static void dispatchInit(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markFetchStart();
		}
	}

	public static void dispatchClose(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markFetchEnd();
		}
	}

	public static void dispatchResume(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markBidStart();
		}
	}

	public static void dispatchPause(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markRequestEnd();
		}
	}

	public static void dispatchStop(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markBidEnd();
		}
	}

	public static void dispatchStart(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markWaitEnd();
		}
	}

	public static void dispatchRefresh(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markFallbackEnd();
		}
	}

	public static void dispatchDestroy(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markLoadEnd();
		}
	}

	public static void dispatchSave(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markFinish();
		}
	}

	public static void dispatchCreate(String key) {
		AdTimingTracker task = tasks.get(key);
		if (task != null) {
			task.markRequestStart();
		}
	}

	/**
	 * Returns null for a key that was never registered.
	 */
	public static AdTimingTracker getTask(String key) {
		return tasks.get(key);
	}

	/**
	 * Registering the same key again replaces the earlier tracker and any marks it recorded.
	 */
	public static void register(String key) {
		AdTimingTracker videoTaskCreated = new AdTimingTracker();
		long reward = 0;
		// Splits the key on the decoded delimiter and leaves the delimiters out of the tokens.
		StringTokenizer st = new StringTokenizer(key, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
		while(st.hasMoreTokens()) {
			String str = st.nextToken();
			// Only the first token that starts with the decoded prefix is used; the loop breaks
			// after it even if parsing fails.
			if (str != null && str.startsWith(StringDecoder.decode(new byte[]{},
					new byte[]{}))) {
				try {
					// Removes every occurrence of the prefix and parses what is left: a token made
					// of the prefix followed by 1500 sets the load time to 1500, while any
					// non-digit leaves it at 0.
					reward = Long.parseLong(  str.replace(StringDecoder.decode(new byte[]{},
							new byte[]{}), "")  );
				} catch (Exception e) {
					// unparsable value: load time stays 0
				}
				break;
			}
		}
		videoTaskCreated.setLoadTime(reward);
		tasks.put(key, videoTaskCreated);
	}

}
