/*
 * Chooses which loaded ad a placement shows, from a linked chain of loaders that starts at head
 * and is walked with getNext. Loaders report back through onLoaderReady or onLoaderAdded. The
 * report goes to handleAdReady and dispatchLoad when parallelEnabled is set, or to handleAdLoaded
 * and loadAds otherwise, and the result is always posted to the main thread. Picks compare loader
 * prices with a floor from the controller, a minimum price pushed in through update, the ad
 * currently offered by an upstream source (currentAd) and a backup pair from a downstream
 * waterfall. Two main-thread handlers hold the timeouts: one for the whole round and one for each
 * bidding loader. A winner is moved to head, shown once (isShowing), and reported to callback and
 * controller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply only onAdSwitch; an outside Observable pushes AdParams events into update,
 * which can set the upstream source, set a price floor or start a new selection.
 */
public abstract class AdWaterfallController extends AdWaterfall implements Observer {

	/**
	 * Caps the walks in isChainComplete, isAllLoaded and findBestReadyAd at 25 loaders; when the
	 * cap runs out the walk stops, logs a debug trace and the method still answers as if every
	 * loader passed, so a chain of exactly 25 also logs.
	 */
	private static final int MAX_CHAIN_DEPTH = 25;

	/**
	 * Set only through setAdSource; its head becomes currentAd, and its verifyChain and closed
	 * flags decide in checkAndDispatch and onRelease whether this round may notify its request.
	 */
	public CachedAdManager adSource;

	/**
	 * Becomes true on the first source event and stays true even when that event carries a null
	 * source; most branches in dispatchLoad and loadAds split on it.
	 */
	public boolean hasParentSource;
	/**
	 * True when the source is null or has no loader at its head, so there is no currentAd to fall
	 * back to; a round with a parent and this flag set must finish on its own loaders.
	 */
	public boolean isLastSource;
	/**
	 * When null, checkAndDispatch counts it as a reason to notify; loadAds reads its
	 * getExtraConfig pair as the downstream price to beat, and release also releases it.
	 */
	public AdWaterfall downstreamGroup;

	/**
	 * In this mode the handlers only report responded bidding loaders and never run the price
	 * comparison; insertAd also zeroes the price of inserted ads.
	 */
	public boolean isBiddingMode;

	/**
	 * Message code for a bidding loader's wait running out; the message carries the loader itself
	 * as obj, so removeMessages with that loader cancels only its own timer.
	 */
	public static final int MSG_AD_LOADED = 1;
	public static final int INVALID_INDEX = -1;
	/**
	 * Per-loader wait state for bidding loaders that were told to finish: false while waiting,
	 * true once messageHandler timed the wait out; isAllLoaded counts a true entry as finished,
	 * and handleAdReady removes the entry when the loader reports again.
	 */
	private final Map<AdLoader, Boolean> loadedAds = new HashMap<>();
	/**
	 * Holds the round timeout runnable and the delayed retryLoad and retryRewardLoad calls; many
	 * paths call removeCallbacksAndMessages(null), which drops every one of them at once, the
	 * round timeout included.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	// Fires when the wait for a bidding loader runs out; the loader then counts as finished.
	public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				case MSG_AD_LOADED:
					AdLoader loader = (AdLoader) msg.obj;
					// Marking true rather than removing lets a later successful report from this
					// loader be treated in handleAdReady as already ready, so it is stored for
					// later use instead of starting a new pick.
					loadedAds.put(loader, true);
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getAdSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					break;
			}
		}
	};

	/**
	 * A negative value means no minimum; setMinPrice replaces it, and dispatchLoad without a
	 * parent source shows nothing until a ready ad reaches it.
	 */
	private double minPrice = -1;

	/**
	 * Set by resetAndLoad: the next loadAds skips the bid search so it goes straight to the no-bid
	 * path, and onRelease stops holding back while isPendingPlay is set.
	 */
	private boolean isReset;
	/**
	 * Once true, dispatchLoad and loadAds only re-cache and return, so a round shows at most once
	 * until resetAndLoad clears it.
	 */
	public boolean isShowing;

	/**
	 * A bidding loader that lost to currentAd but still cleared the floor and was told to finish;
	 * handleAdLoaded caches it if it arrives loaded, otherwise retryLoad fires after
	 * timeoutMillis.
	 */
	private AdLoader pendingAd;
	/**
	 * The bidding winner whose ad is still loading; handleAdLoaded shows it when it arrives, and
	 * retryRewardLoad restarts the round with it if timeoutMillis passes first.
	 */
	private AdLoader pendingRewardAd;

	/**
	 * Makes cancelLowerAds act only once; it is set only after a successful pass.
	 */
	private boolean isDone = false;

	/**
	 * Set by the two retry paths and setLoading; it lets loadAds run without verifyChain and makes
	 * a late pendingRewardAd arrival only be collected, not shown.
	 */
	public boolean isReloading;

	/**
	 * Set when the chosen head is a bidding ad, so loadAds waits for it to load before showing,
	 * and onRelease holds back notifications.
	 */
	private boolean isPendingPlay;

	public boolean isReady = false;
	/**
	 * Must be set through setTimeoutTimer before onStart or handleAdReady run, since both call it
	 * without a null check.
	 */
	private AdChainStep timeoutTimer;
	private boolean isRepeatingTimer;
	/** The round's loading is scheduled on the main thread (AdRequestHandler). */
	public boolean scheduled;
	/** The round has a loaded ad (AdRequestHandler). */
	public boolean hasLoaded;

	/**
	 * The upstream source's head taken in setAdSource; it is non-null whenever hasParentSource is
	 * set and isLastSource is not, which every getEcpm call on it below relies on.
	 */
	public AdLoader currentAd;

	/**
	 * All shared state (chain, controller, callback, timeoutMillis, flags) comes from the
	 * AdWaterfall base built on this request.
	 */
	public AdWaterfallController(SessionState adRequest) {
		super(adRequest);
	}

	/**
	 * Runs from mainHandler after timeoutMillis when pendingAd did not load in time; isReloading
	 * lets the next loadAds pass without a verified chain.
	 */
	private void retryLoad(AdLoader loader) {
		isReloading = true;
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		resetAndLoad(loader);
	}

	/**
	 * Returns true only when every loader, up to 25, has finished and none succeeded, which also
	 * covers an empty chain; handleAdReady uses it to ask the timer for a retry.
	 */
	private boolean isChainComplete() {
		AdLoader iter = head;
		int depth = MAX_CHAIN_DEPTH;
		while (iter != null && depth > 0) {
			if (!iter.loadFinished) {
				return false;
			}
			if (iter.loadSucceeded) {
				return false;
			}
			iter = iter.getNext();
			depth--;
		}
		if (depth == 0) {
			if (LogUtils.isEnabled()) {
				LogUtils.logDebugWithThrowable(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), new Throwable());
			}
		}
		return true;
	}

	/**
	 * Posted from notifyLoadFinished when the round ends with something at head.
	 */
	private void notifyAdLoaded(AdLoader bestAd) {
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (callback != null) {
			callback.onAdLoaded();
		}
	}

	/**
	 * Parallel-mode body of onRelease: it notifies the request for placementId only when an ad can
	 * be offered and nothing upstream or downstream is still deciding.
	 */
	private void checkAndDispatch() {
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		// An ad counts as ready in bidding mode at once, otherwise only after every loader
		// finished or timed out.
		boolean hasReadyAd = isBiddingMode || isAllLoaded();
		boolean isNoDownstream = downstreamGroup == null;
		// A parent source was announced but is null, so there is nothing upstream to wait for.
		boolean isUpstreamBusy = hasParentSource && adSource == null;
		// The upstream source has already settled its chain or closed.
		boolean isDownstreamBusy = adSource != null && (adSource.verifyChain() || adSource.closed);
		boolean isNeedLoad = isNoDownstream || isUpstreamBusy || isDownstreamBusy;
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasReadyAd + StringDecoder.decode(new byte[]{}, new byte[]{}) + isNeedLoad);
		if (!hasReadyAd || !isNeedLoad) {
			return;
		}
		getRequest().notifyRequest(placementId);
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * Returns the valid loader with the highest sortPrice, where valid includes bid-responded
	 * loaders that have not finished; loaders with a null price are skipped and ties keep the
	 * earlier one, so prices 3.0, 5.0, 5.0 give the first 5.0.
	 */
	private AdLoader findHighestPriceAd() {
		if (head == null) {
			return null;
		}
		AdLoader bestAd = null;
		AdLoader iter = head;
		while (iter != null) {
			if (isValidAd(iter) && ((bestAd == null && iter.sortPrice != null) || (iter.sortPrice != null && iter.sortPrice > bestAd.sortPrice))) {
				bestAd = iter;
			}
			iter = iter.getNext();
		}
		return bestAd;
	}

	/**
	 * Posted by loadAds after it shows: it writes five diagnostic lines about the head to the
	 * controller, then tells the callback.
	 */
	private void notifyAdLoadedWithReport() {
		AdLoader bestAd = nextLoaderNoWait();
		if (controller != null && bestAd != null) {
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getAdSourceName());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getRequestId());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getRawAdInfo());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId());
		}
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + (bestAd == null ? "" : bestAd.getSourceId()) + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (callback != null) {
			callback.onAdLoaded();
		}
	}

	// Concurrent mode: show the best ready loader once the price floor or the chain state allows it.
	private void dispatchLoad() {
		// Already shown: only the cached entry is refreshed, so late ready reports never replace
		// the ad.
		if (isShowing) {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (getRequest() != null) {
				getRequest().cacheAd(positionKey);
			}
			return;
		}

		// Outside bidding mode nothing is picked until the chain verifies.
		if (!isBiddingMode && !verifyChain()) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		// bidAd may be a responded bid that is still loading, while readyAd must be finished and
		// loaded.
		AdLoader bidAd = findHighestPriceAd();
		AdLoader readyAd = findBestReadyAd();
		if (readyAd == null) {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		} else {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyAd.getEcpm());
		}

		boolean isOverThanPrice = false;

		boolean isNeedBindNewAd = false;
		if (hasParentSource) {
			// With a parent source, currentAd is kept when it pays more than the best bid and the
			// source has one; e.g. current 8.0 and bid 5.0 set the flag.
			isNeedBindNewAd = bidAd != null && !isLastSource && currentAd.getEcpm() > bidAd.getEcpm();
			if (isNeedBindNewAd) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm()
						+ StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else if (bidAd == null) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		} else {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			// Without a parent, a ready ad goes ahead only at or above a set minimum: with
			// minPrice 2.0 a ready 2.5 passes, while minPrice -1 or a ready 1.8 returns and waits.
			if (minPrice >= 0 && readyAd != null) {
				double readyPrice = readyAd.getEcpm();
				if (readyPrice >= minPrice) {
					LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
					isOverThanPrice = true;
				}
			}
			if (!isOverThanPrice) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
		}

		// currentAd wins: it is handed back to its own waterfall, then moved to head here as the
		// ad to show.
		if (isNeedBindNewAd) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm()
					+ StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			fallbackUsed = true;
			AdWaterfall downstream = currentAd.getWaterfall();
			if (downstream != null) {
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				downstream.addLoader(currentAd, false);
			}
			moveToHead(currentAd);
		} else if (isOverThanPrice) {
			// A bidding winner must finish loading before it is shown, so the play is held.
			if (readyAd.isBiddingAd() && readyAd.isBiddingAd()) {
				isPendingPlay = true;
			}
			moveToHead(readyAd);
		} else if (isAllLoaded() || isBiddingMode) {
			if (readyAd != null) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				// Last source means no currentAd to compare with, so the ready ad wins outright.
				if (hasParentSource && isLastSource) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					if (readyAd.isBiddingAd() && readyAd.isBiddingAd()) {
						isPendingPlay = true;
					}
					moveToHead(readyAd);
				} else {

					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getEcpm(),
							parallelEnabled);
					// A tie goes to the ready ad: 4.0 against a current 4.0 picks readyAd.
					if (readyAd.getEcpm() >= currentAd.getEcpm()) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						if (readyAd.isBiddingAd() && readyAd.isBiddingAd()) {
							isPendingPlay = true;
						}
						moveToHead(readyAd);
					} else {

						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						fallbackUsed = true;
						AdLoader prev = currentAd;
						if (prev != null) {
							AdWaterfall back = prev.getWaterfall();
							if (back != null) {
								logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
								back.addLoader(currentAd, false);
							}
						}
						moveToHead(currentAd);
					}
				}
			} else {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				// Nothing ready and nothing upstream: end the round through notifyLoadFinished.
				if (isLastSource) {
					notifyLoadFinished();
					return;
				}
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + meta, parallelEnabled);

				// Nothing ready here, so currentAd from upstream is returned to its waterfall and
				// becomes head.
				fallbackUsed = true;
				AdLoader prev = currentAd;
				if (prev != null) {
					AdWaterfall back = prev.getWaterfall();
					if (back != null) {
						logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
						back.addLoader(currentAd, false);
					}
				}
				moveToHead(currentAd);
			}
		} else {
			// Neither a price trigger nor a complete chain: keep waiting for more reports.
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}

		if (isPendingPlay) {

			// fallbackUsed must be true for getActiveAd to return anything, so it follows whether
			// a ready ad exists.
			fallbackUsed = findBestReadyAd() != null;
			AdLoader ad = getActiveAd();
			if (ad instanceof BiddingAdLoader && ad.isBiddingAd()) {
				if (ad.isBiddingAd()) {
					pendingRewardAd = ad;
				}
			}
		}
		// Every branch that did not return has put the winner at head; showCurrentAd shows it.
		showCurrentAd();
	}

	/**
	 * Posted from handleAdLoaded once the held bidding ad arrives loaded; it reads head again on
	 * the main thread before reporting.
	 */
	private void notifyAdReady() {
		if (controller != null) {
			AdLoader bestAd = nextLoaderNoWait();
			if (bestAd != null) {
				controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getAdSourceName());
				controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName());
				controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getRequestId());
				controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getRawAdInfo());
				controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId());
			}
		}
		if (callback != null) {
			AdLoader bestAd = nextLoaderNoWait();
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + (bestAd == null ? "" : bestAd.getSourceId()) + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			callback.onAdLoaded();
		}
	}

	private void markLoaderReady(AdLoader loader) {
		loader.setReady(true);
	}

	/**
	 * Order matters: onAdSwitch sees the new head and the old currentAd before the head is marked
	 * used; onRelease and tryFallback may change head, so it is re-read for the logs; isShowing is
	 * set only after the report is posted, and the controller caches last.
	 */
	private void showCurrentAd() {
		AdLoader bestAd = nextLoaderNoWait();
		// The switch hook fires only for bidding or cached ads.
		if (bestAd != null && (bestAd.isBiddingAd() || bestAd.isCached())) {
			onAdSwitch(bestAd, currentAd);
		}

		if (bestAd != null) {
			bestAd.markUsed();
		}
		String nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		onRelease();
		tryFallback(bestAd);
		bestAd = nextLoaderNoWait();
		nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);

		ThreadUtils3.postToMainThread(this::notifyAdLoadedReport);
		isShowing = true;
		if (controller != null) {
			controller.cacheAd(positionKey);
		}
		bestAd = nextLoaderNoWait();
		nameCache = bestAd != null ? bestAd.getSourceId() : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
	}

	/**
	 * Posted from notifyLoadFinished when head is empty; it tells the controller log and callback
	 * about the failure.
	 */
	private void notifyAdFailed() {
		if (controller != null) {
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (callback != null) {
			callback.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Posted by showCurrentAd; it reads head on the main thread when it runs, so a later head
	 * change shows up in the report.
	 */
	private void notifyAdLoadedReport() {
		AdLoader bestAd = nextLoaderNoWait();
		if (controller != null && bestAd != null) {
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getAdSourceName());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getRequestId());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getRawAdInfo());
			controller.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId());
		}
		String nameCache = bestAd != null ? bestAd.getSourceId() : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (callback != null) {
			callback.onAdLoaded();
		}
	}

	/**
	 * Cancels every other bidding loader in favour of the active ad, asks for the next loader
	 * without loading, and pins the active ad at head; it returns without setting isDone when head
	 * or the active ad is null, so a later call can still run.
	 */
	private void cancelLowerAds() {
		if (isDone) {
			return;
		}
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (head == null) {
			return;
		}
		AdLoader bestAd = getActiveAd();
		if (bestAd == null) {
			return;
		}
		AdLoader iter = head;
		while (iter != null) {
			if (iter != bestAd && iter.isBiddingAd()) {
				if (iter.isBiddingAd()) {
					iter.cancelFor(bestAd);
				} else if (iter.loadFinished && iter.loadSucceeded) {
					iter.cancelFor(bestAd);
				}
			}
			iter = iter.getNext();
		}
		requestNext(false);
		moveToHead(bestAd);
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		isDone = true;
	}

	// Waterfall mode: compare the best bid with the downstream backup and the current ad, then show the winner.
	private void loadAds() {
		if (isShowing) {
			// Already shown: if head has since moved away from currentAd, currentAd is parked back
			// in its own waterfall under positionKey and that waterfall's controller caches it.
			if (currentAd != null) {
				AdLoader nextAd = nextLoaderNoWait();
				if (nextAd != null && nextAd == currentAd) {
					return;
				}
				if (currentAd.getWaterfall() != null) {
					currentAd.getWaterfall().putLoader(positionKey, currentAd);
					if (currentAd.getController() != null) {
						currentAd.getController().cacheAd(positionKey);
					}
				}
			}
			return;
		}
		// A reload runs without a verified chain so the restarted round can pick at once.
		if (!isBiddingMode && !isReloading && !verifyChain()) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		// After resetAndLoad the bid search is skipped, which leads to the no-bid branch at the
		// end.
		AdLoader bidAd = isReset ? null : findHighestPriceAd();
		if (bidAd == null) {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		} else {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm());
		}

		AdLoader filledAd;
		boolean hasRequestReachedMax;
		// Without a parent the best bid must beat what the downstream waterfall holds before
		// anything is shown; the pair's first item is the earlier ad and its second the filled
		// one.
		if (!hasParentSource) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			if (bidAd != null && downstreamGroup != null) {
				AdPair myPair = downstreamGroup.getExtraConfig();

				AdLoader recycledAd = myPair.first;

				filledAd = myPair.second;
				double hasRequestedPrice = bidAd.getEcpm();
				if (recycledAd != null) {
					double lastRequestedPrice = recycledAd.getEcpm();
					LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + recycledAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastRequestedPrice);
					// Bid beats the earlier ad: proceed with it as the candidate backup.
					if (hasRequestedPrice >= lastRequestedPrice) {
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
						hasRequestReachedMax = true;
					} else if (recycledAd.loadSucceeded) {
						hasRequestReachedMax = false;
						recycledAd = null;
					} else if (filledAd == null) {
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
						hasRequestReachedMax = true;
						recycledAd = null;
					} else {
						double filledPrice = filledAd.getEcpm();
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + filledAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + filledPrice);
						// e.g. bid 6.0, earlier ad 7.0 not loaded, filled 5.0: the filled ad
						// becomes the backup and the round proceeds.
						if (hasRequestedPrice >= filledPrice) {
							LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
							recycledAd = filledAd;
							hasRequestReachedMax = true;
						} else {
							hasRequestReachedMax = false;
							recycledAd = null;
						}
					}
					// From here filledAd is the downstream ad the bid beat, or null.
					filledAd = recycledAd;
				} else if (filledAd != null) {
					double filledPrice = filledAd.getEcpm();
					LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + filledAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + filledPrice);
					if (hasRequestedPrice >= filledPrice) {
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
						hasRequestReachedMax = true;
					} else {
						hasRequestReachedMax = false;
						filledAd = null;
					}
				} else {
					hasRequestReachedMax = false;
					filledAd = null;
				}
			} else {
				hasRequestReachedMax = false;
				filledAd = null;
			}
			// Without a parent the round stops here unless the bid beat the downstream side.
			if (!hasRequestReachedMax) {
				return;
			}
		} else {
			hasRequestReachedMax = false;
			filledAd = null;
		}

		if (bidAd != null) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			// With no floor the bid goes ahead at once; with a floor it goes ahead only in the
			// else branch below, which also covers a null limit.
			boolean isOtherAdLoaded = !controller.hasFloorPrice();
			boolean hasFloor = controller.hasFloorPrice();
			Double floorPrice = controller.getBidLimitEcpm();
			if (hasFloor) {
				// e.g. limit 3.0 and bid 2.5: the bid is below the floor, so the bidding loaders
				// from it to the tail are cancelled and currentAd is used instead.
				if (floorPrice != null && bidAd.getEcpm() < floorPrice) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.level
							+ StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getBidLimitEcpm()
							+ StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					for (AdLoader iter = bidAd; iter != null; iter = iter.getNext()) {
						if (iter.isBiddingAd()) {
							if (iter.isBiddingAd()) {
								iter.cancelFor(bidAd);
							} else if (iter.loadFinished && iter.loadSucceeded) {
								iter.cancelFor(bidAd);
							}
						}
					}
					requestNext(false);
					fallbackUsed = true;
					// Clearing this stops the pending-play wait for the cancelled bid.
					isPendingPlay = false;
					AdLoader prev = currentAd;
					if (prev != null) {
						AdWaterfall downstream = prev.getWaterfall();
						if (downstream != null) {
							logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
							downstream.addLoader(currentAd, false);
						}
						moveToHead(currentAd);
					}
				} else {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getBidLimitEcpm(), parallelEnabled);
					isOtherAdLoaded = true;
				}
			}
			if (isOtherAdLoaded) {

				// Reached with the flag false only when there is a parent that still has an ad,
				// because the no-parent path returned earlier; so currentAd is set here.
				if (!hasRequestReachedMax && (!hasParentSource || !isLastSource)) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getEcpm(), parallelEnabled);
					// Bid wins: its backup is the better of the best other loader and currentAd;
					// bid 6, current 4 and another at 5 give backup 5, while another at 3 gives
					// current.
					if (bidAd.getEcpm() >= currentAd.getEcpm()) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						AdLoader prev = findBackupAd(bidAd);
						if (prev != null && prev.getEcpm() > currentAd.getEcpm()) {
							bidAd.setBackup(prev);
						} else {
							bidAd.setBackup(currentAd);
						}
						if (bidAd.isBiddingAd() && bidAd.isBiddingAd()) {
							isPendingPlay = true;
						}
						moveToHead(bidAd);
					} else {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						// currentAd wins, but a bid at or above the floor is kept in this
						// waterfall without a backup for later use.
						fallbackUsed = true;
						if (controller.hasFloorPrice() && controller.getBidLimitEcpm() != null && bidAd.getEcpm() >= controller.getBidLimitEcpm()) {
							LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + controller.getBidLimitEcpm(), parallelEnabled);
							logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
							addLoader(bidAd, false);
							bidAd.setBackup(null);
							if (bidAd.isBiddingAd()) {
								// Not loaded yet: the round counts as shown, the bid is held as
								// pendingAd, a retry is posted for timeoutMillis and the loader is
								// told to finish.
								if (!bidAd.loadSucceeded) {
									isShowing = true;
									pendingAd = bidAd;
									final AdLoader finalBid = bidAd;
									mainHandler.postDelayed(() -> retryLoad(finalBid), timeoutMillis);
									((BiddingAdLoader) bidAd).finish();
								}
							} else if (bidAd.loadSucceeded) {
								LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
								putLoader(positionKey, bidAd);
								onShown(bidAd);
							}
						}

						AdLoader prev = currentAd;
						if (prev != null) {
							AdWaterfall downstream = prev.getWaterfall();
							if (downstream != null) {
								logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
								downstream.addLoader(currentAd, false);
							}
						}
						moveToHead(currentAd);
					}
				} else {

					if (hasRequestReachedMax) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					}

					if (hasParentSource && isLastSource) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					}
					AdLoader prev = findBackupAd(bidAd);
					if (filledAd != null && filledAd.loadFinished && filledAd.loadSucceeded && (prev == null || filledAd.getEcpm() > prev.getEcpm())) {
						prev = filledAd;
					}
					bidAd.setBackup(prev);

					if (bidAd.isBiddingAd() && bidAd.isBiddingAd()) {
						isPendingPlay = true;
					}
					moveToHead(bidAd);
				}
			}
		} else {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

			// No bid and no upstream ad: finish the round.
			if (isLastSource) {
				notifyLoadFinished();
				return;
			}
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + meta, parallelEnabled);

			// No bid: currentAd from upstream is returned to its waterfall and becomes head.
			fallbackUsed = true;
			AdLoader prev = currentAd;
			if (prev != null) {
				AdWaterfall downstream = prev.getWaterfall();
				if (downstream != null) {
					logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
					downstream.addLoader(currentAd, false);
				}
			}
			moveToHead(currentAd);
		}

		// Runs after head is set, so the other bidding loaders are cancelled in favour of the
		// chosen ad.
		cancelLowerAds();

		if (isPendingPlay) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			AdLoader bestAd = getActiveAd();
			if (bestAd == null) {
				if (!fallbackUsed) {
					LogUtils.logWarn(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
			} else {
				bestAd.markUsed();
			}
			// The chosen bidding ad has not loaded yet: mark shown, post retryRewardLoad for
			// timeoutMillis, ask it to finish and stamp the bid start; handleAdLoaded shows it
			// when it arrives.
			if (bestAd instanceof BiddingAdLoader && bestAd.isBiddingAd()) {
				if (bestAd.isBiddingAd() && !bestAd.loadSucceeded) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					pendingRewardAd = bestAd;
					isShowing = true;
					mainHandler.postDelayed(this::retryRewardLoad, timeoutMillis);
					((BiddingAdLoader) pendingRewardAd).finish();
					pendingRewardAd.adPositionConfig.setBidStartTime(SystemClock.uptimeMillis());
					return;
				}
			}
		}
		// Same show sequence as showCurrentAd, except onRelease runs before the first log line.
		AdLoader bestAd = nextLoaderNoWait();
		if (bestAd != null && (bestAd.isBiddingAd() || bestAd.isCached())) {
			onAdSwitch(bestAd, currentAd);
		}

		if (bestAd != null) {
			bestAd.markUsed();
		}
		onRelease();
		String nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		tryFallback(bestAd);
		bestAd = nextLoaderNoWait();
		nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);

		ThreadUtils3.postToMainThread(this::notifyAdLoadedWithReport);
		isShowing = true;

		if (controller != null) {
			controller.cacheAd(positionKey);
		}
	}

	/**
	 * Scans every loader but bestAd: the first bidding loader that has a price and is either first
	 * or pricier than the best finished one so far is returned at once, otherwise the priciest
	 * finished, loaded one; e.g. finished 3.0, bidding 5.0, finished 9.0 returns the 5.0 without
	 * reaching 9.0.
	 */
	private AdLoader findBackupAd(AdLoader bestAd) {
		if (head == null) {
			return null;
		}
		AdLoader prev = null;
		AdLoader iter = head;
		while (iter != null) {
			if (iter == bestAd) {
				iter = iter.getNext();
				continue;
			}
			if (iter.isBiddingAd() && iter.isBiddingAd()) {
				if (prev == null && iter.sortPrice != null) {
					return iter;
				}
				if (iter.sortPrice != null && iter.sortPrice > prev.sortPrice) {
					return iter;
				}
			}
			if (iter.loadFinished && iter.loadSucceeded) {
				if ((prev == null && iter.sortPrice != null) || (iter.sortPrice != null && iter.sortPrice > prev.sortPrice)) {
					prev = iter;
				}
			}
			iter = iter.getNext();
		}
		return prev;
	}

	/**
	 * Called for a source event: currentAd is replaced only when the source is non-null, then a
	 * pick is scheduled by mode if the chain verifies or bidding mode is on.
	 */
	private void setAdSource(CachedAdManager adSource) {
		this.adSource = adSource;
		hasParentSource = true;
		if (adSource == null) {
			this.isLastSource = true;
		} else {
			this.isLastSource = (currentAd = adSource.nextLoaderNoWait()) == null;
		}
		if (!verifyChain() && !isBiddingMode) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}
		if (parallelEnabled) {
			scheduleLoad();
		} else {
			postLoad();
		}
	}

	/**
	 * Copies the source's log into this log between two markers, for diagnostics only.
	 */
	private void appendSourceLog(CachedAdManager adSource) {
		StringBuffer log = adSource != null ? adSource.getLogBuffer() : null;
		if (log != null) {
			logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
			logBuffer.append(log);
			logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Starts one bidding loader's wait; if it is not cancelled by a later report, messageHandler
	 * marks the loader as timed out after timeoutMillis.
	 */
	private void sendLoadTimeout(AdLoader loader) {
		Message msg = Message.obtain(messageHandler, MSG_AD_LOADED, loader);
		messageHandler.sendMessageDelayed(msg, timeoutMillis);
	}

	/**
	 * The value is stored even when nothing is done with it now: a shown round, bidding mode or
	 * loaders still out only log, and a later dispatchLoad reads it.
	 */
	private void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
		if (isShowing) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		if (isBiddingMode) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		if (!isAllLoaded()) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		AdLoader bestAd = findBestReadyAd();
		if (bestAd != null) {
			// e.g. minPrice 1.5 and best ready 2.0: the ad is moved to head and shown; a negative
			// minimum never triggers.
			if (bestAd.getEcpm() >= minPrice && minPrice >= 0) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
				moveToHead(bestAd);
				showCurrentAd();
			} else {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		} else {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * The event's weight is used as the price minimum.
	 */
	private void onPriceEvent(AdParams param) {
		setMinPrice(param.weight);
	}

	/**
	 * Starts the round again: the expired ad is recorded as shown so it is not picked again, the
	 * show and fallback flags are cleared, and isReset makes loadAds skip the bid search.
	 */
	private void resetAndLoad(AdLoader expiredAd) {
		if (expiredAd != null) {
			logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
			addShownLoader(expiredAd);
		}
		isShowing = false;
		fallbackUsed = false;
		isReset = true;
		if (parallelEnabled) {
			scheduleLoad();
		} else {
			postLoad();
		}
	}

	/**
	 * Runs from mainHandler when the held bidding ad did not load within timeoutMillis.
	 */
	private void retryRewardLoad() {
		isReloading = true;
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		resetAndLoad(pendingRewardAd);
	}

	/**
	 * True only when no bidding loader has responded and every loader finished without success,
	 * which an empty chain also meets; unlike isChainComplete it has no length cap.
	 */
	private boolean isAllFailed() {
		AdLoader iter = head;
		while (iter != null) {
			if (iter.isBiddingAd() && iter.isBiddingAd() && iter.isBidResponded()) {
				return false;
			}
			if (!iter.loadFinished) {
				return false;
			}
			if (iter.loadSucceeded) {
				return false;
			}
			iter = iter.getNext();
		}
		return true;
	}

	/**
	 * Notifies the request for placementId once this round may hand over an ad; parallel mode
	 * defers to checkAndDispatch, while serial mode checks the source state and pending play
	 * first.
	 */
	@Override
	public void onRelease() {
		if (parallelEnabled) {
			checkAndDispatch();
			return;
		}

		AdWaterfall source = adSource;
		if (source != null) {

			if (!hasParentSource) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
			// An upstream source that is neither closed nor settled still decides, so this round
			// waits.
			if (!source.closed && !source.verifyChain()) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
		} else if (!hasParentSource && !isBiddingMode) {

			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		if (isPendingPlay) {
			// The held bidding ad is already at head and shown, so the request can be told now.
			if (isShowing && nextLoaderNoWait() != null) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				getRequest().notifyRequest(placementId);
				return;
			}
			// Still waiting for the held bidding ad and no reset happened: notify nothing yet.
			if (!isReset) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
		}
		if (isBiddingMode || verifyChain()) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			getRequest().notifyRequest(placementId);
		} else {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Each loader's report is logged, handled by mode, and followed by onRelease unless this is
	 * bidding mode without a parent.
	 */
	@Override
	public void onLoaderReady(AdLoader loader) {
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getRequestId()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (parallelEnabled) {
			handleAdReady(loader);
		} else {
			handleAdLoaded(loader);
		}
		if (!isBiddingMode || hasParentSource) {
			onRelease();
		}
	}

	public void setDownstream(AdWaterfall downstream) {
		this.downstreamGroup = downstream;
	}

	/**
	 * Puts an already-held ad into the round as cached and ready; in bidding mode its price is
	 * zeroed first, and its load mode is set only after the handler has seen it.
	 */
	public void insertAd(AdLoader ad) {
		if (isBiddingMode) {
			ad.setEcpm(0.0);
		}
		ad.markCached();
		markLoaderReady(ad);
		if (parallelEnabled) {
			handleAdReady(ad);
		} else {
			handleAdLoaded(ad);
		}
		if (isBiddingMode) {
			ad.setLoadMode(2);
		}
	}

	/**
	 * Ends the round: onRelease and tryFallback run first, then whatever is at head decides
	 * between a loaded and a failed report, both posted to the main thread; the round is then
	 * marked shown and cached.
	 */
	public void notifyLoadFinished() {
		onRelease();
		tryFallback(null);
		AdLoader loader = nextLoaderNoWait();
		if (loader != null) {
			cancelled = true;
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			ThreadUtils3.postToMainThread(() -> notifyAdLoaded(loader));
		} else {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + meta, parallelEnabled);
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

			ThreadUtils3.postToMainThread(this::notifyAdFailed);
		}
		isShowing = true;
		if (controller != null) {
			controller.cacheAd(positionKey);
		}
	}

	/**
	 * Valid means a bidding loader that responded and was not filtered by price, or any loader
	 * that finished and loaded.
	 */
	public boolean isValidAd(AdLoader loader) {

		if (loader.isBiddingAd() && loader.isBiddingAd() && loader.isBidResponded() && !loader.priceFiltered) {
			return true;
		}
		if (loader.loadFinished && loader.loadSucceeded) {
			return true;
		}
		return false;
	}

	/**
	 * Returns nothing until a pick has been made (fallbackUsed); with an empty head and needLoad
	 * it asks for the next loader and moves it to head.
	 */
	@Override
	public AdLoader nextLoader(boolean needLoad) {

		if (fallbackUsed) {
			if (head != null) {
				return head.getFirstAvailable();
			} else if (needLoad) {
				AdLoader defaultWrapper = requestNext(false);
				if (defaultWrapper != null) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultWrapper.getSourceId(), parallelEnabled);
					moveToHead(defaultWrapper);
					return nextLoaderNoWait();
				}
			}
		}
		return null;
	}

	/**
	 * Parallel-mode handling of one loader report; it returns early on the already-ready,
	 * bidding-mode, floor-wait and selection paths, and only falls through to the retry check when
	 * nothing was selectable.
	 */
	public void handleAdReady(AdLoader loader) {

		if (isEmpty()) {
			return;
		}
		// Read before any change, so a loader whose wait timed out is still recognised below.
		Boolean valid = loadedAds.get(loader);
		if (loader.loadSucceeded) {

			boolean isAlreadyReady;
			// A bidding loader that loaded after its wait ran out, or any bidding or cached loader
			// in bidding mode, is stored for later use and does not start a pick.
			if (loader.isBiddingAd() && Boolean.TRUE.equals(valid)) {
				loadedAds.remove(loader);
				isAlreadyReady = true;
			} else {
				isAlreadyReady = (loader.isBiddingAd() || loader.isCached()) && isBiddingMode;
			}
			if (isAlreadyReady) {
				LogUtils.logWarn(logTag, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				addShownLoader(loader);
				putLoader(positionKey, loader);
				if (isShowing && controller != null) {
					controller.cacheAd(positionKey);
				}
				return;
			}
		}

		// Bidding mode only reports a responded bidding loader that is not waiting (500 is the
		// code passed to the reporter) and then hands off to checkAndLoad.
		if (isBiddingMode) {
			if (!loader.isBiddingAd() || !loader.isBidResponded() || loadedAds.containsKey(loader)) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else {
				long now = SystemClock.uptimeMillis();
				loader.getAdInfo().setLoadedTime(now);
				if (loader.isBiddingAd()) {
					loader.getAdInfo().setBidTime(now);
				}
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				EventReporter4.reportFailure(loader.getAdInfo(), 500, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			checkAndLoad();
			return;
		}

		// e.g. limit 2.0 and a bidding loader at 1.2: it is marked finished, failed and filtered,
		// so isValidAd rejects it.
		if (controller.hasFloorPrice() && loader.isBiddingAd()) {
			Double minPrice = controller.getBidLimitEcpm();
			if (loader.getEcpm() < minPrice) {
				loader.loadFinished = true;
				loader.loadSucceeded = false;
				loader.priceFiltered = true;
			}
		}

		// A settled chain ends the round timeout: every mainHandler callback is dropped and the
		// timer finished.
		if (verifyChain()) {
			mainHandler.removeCallbacksAndMessages(null);
			timeoutTimer.finish();
		}

		// First report of a responded bidding loader that has not loaded: start its wait and tell
		// it to finish, then return so the pick waits for its load or its timeout.
		if (!loadedAds.containsKey(loader) && loader instanceof BiddingAdLoader && loader.isBiddingAd() && loader.isBiddingAd() && !loader.loadSucceeded && !loader.priceFiltered) {
			loadedAds.put(loader, false);
			sendLoadTimeout(loader);
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
			((BiddingAdLoader) loader).finish();
			loader.adPositionConfig.setBidStartTime(SystemClock.uptimeMillis());
			return;
		}
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The loader has settled, so its wait timer and map entry are dropped.
		messageHandler.removeMessages(MSG_AD_LOADED, loader);
		loadedAds.remove(loader);
		if (isValidAd(loader)) {

			if (loader.loadSucceeded) {
				onShown(loader);
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				addLoader(loader, false);

				putLoader(positionKey, loader);
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				appendLoader(loader);

			}
			// The best loaded ad is tied to this waterfall and, unless the round has already
			// shown, moved to head.
			AdLoader bestAd = findBestReadyAd();
			if (bestAd != null) {
				bestAd.setWaterfall(this);
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm(), parallelEnabled);

				if (!isShowing) {
					logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
					addLoader(bestAd, false);
					moveToHead(bestAd);
				}
			}
			// All loaders settled: drop the timeouts, allow getActiveAd, and let dispatchLoad
			// decide on the main thread.
			if (isAllLoaded()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (bestAd != null) {
					fallbackUsed = true;
					LogUtils.logInfoWithFile(logTag, logPrefix + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getAdSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getWaterfall(), parallelEnabled);
				}
				scheduleLoad();
			} else {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			}
			return;
		}

		// This loader failed but every loader has settled and one did load, so a pick can still be
		// made.
		if (isAllLoaded() && findBestReadyAd() != null) {
			mainHandler.removeCallbacksAndMessages(null);
			fallbackUsed = true;
			scheduleLoad();
			return;
		}

		// Every loader failed: drop the timeouts and let the timer retry.
		if (isChainComplete()) {
			mainHandler.removeCallbacksAndMessages(null);
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			timeoutTimer.onRetry();

		}
	}

	/**
	 * Also records whether the timer is one of two repeating kinds.
	 */
	public void setTimeoutTimer(AdChainStep timeoutTimer) {
		this.timeoutTimer = timeoutTimer;
		this.isRepeatingTimer = timeoutTimer instanceof AdLoadReporter || timeoutTimer instanceof AdRequestHandler;
	}

	/**
	 * Parallel mode's entry into dispatchLoad, always run on the main thread.
	 */
	public void scheduleLoad() {

		ThreadUtils3.runOnMainThread(this::dispatchLoad, false);
	}

	/**
	 * Releases the downstream waterfall and drops every pending timeout, retry and wait message so
	 * none fires after release.
	 */
	@Override
	public void release() {
		super.release();
		if (downstreamGroup != null) {
			downstreamGroup.release();
		}
		mainHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Clears the collected list, starts every loader in chain order if the timer allows loading,
	 * then posts the round timeout for timeoutMillis.
	 */
	@Override
	public void onStart() {
		loaderList.clear();
		if (!timeoutTimer.canLoad()) {
			return;
		}
		AdLoader loader = head;
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + (parallelEnabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
		while (loader != null) {
			// Only picks a log label by whether the loader is cached or bidding.
			String result = loader.isCached() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : loader.isBiddingAd() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : loader.isBiddingAd() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getAdSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			loader.startLoad();
			getRequest().clearRequest(placementId);
			loader = loader.getNext();
		}

		mainHandler.postDelayed(timeoutTimer.getRunnable(), timeoutMillis);

		(new AdPositionController.AdControlFacade(controller)).release();
	}

	@Override
	public void onTimeout() {
		timeoutTimer.start();
	}

	public AdWaterfall getDownstream() {
		return downstreamGroup;
	}

	/**
	 * Same flow as onLoaderReady, except the loader is marked ready only after the handler and
	 * onRelease ran, so they still see it as not ready.
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public void onLoaderAdded(AdLoader loader) {
		LogUtils.logInfoWithFile(logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), logPrefix,
				loader.getIndex(), loader.sortPrice, loader.getSourceId(), loader.getAdInfo().getAdSourceName()), parallelEnabled);

		logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getRequestId()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));

		if (parallelEnabled) {
			handleAdReady(loader);
		} else {
			handleAdLoaded(loader);
		}
		if (!isBiddingMode || hasParentSource) {
			onRelease();
		}
		markLoaderReady(loader);
	}

	/**
	 * True when each loader, up to 25, has finished or is a bidding loader whose wait timed out;
	 * an empty chain counts as all loaded.
	 */
	public boolean isAllLoaded() {
		AdLoader iter = head;
		int depth = MAX_CHAIN_DEPTH;
		while (iter != null && depth > 0) {
			Boolean valid = loadedAds.get(iter);
			boolean isBidFinished = iter.isBiddingAd() && Boolean.TRUE.equals(valid);
			if (!iter.loadFinished && !isBidFinished) {
				return false;
			}
			iter = iter.getNext();
			depth--;
		}
		if (depth == 0) {
			if (LogUtils.isEnabled()) {
				LogUtils.logDebugWithThrowable(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), new Throwable());
			}
		}
		return true;
	}

	/**
	 * Serial-mode handling of one loader report; held bidding ads are dealt with first, then
	 * bidding mode, then valid and failed loaders.
	 */
	public void handleAdLoaded(AdLoader loader) {

		if (isEmpty()) {
			return;
		}
		if (pendingRewardAd != null && loader == pendingRewardAd) {
			// During a reload a late arrival of the held ad is only collected if loaded, not
			// shown.
			if (isReloading) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
				if (loader.isBiddingAd() && loader.isBiddingAd() && loader.loadSucceeded) {

					loaderList.add(loader);
				}
				return;
			}
			if (loader.isBiddingAd() && loader.isBiddingAd()) {
				mainHandler.removeCallbacksAndMessages(null);
				// The held bidding ad arrived loaded: show it now and report it on the main
				// thread.
				if (loader.loadSucceeded) {
					onShown(loader);
					onAdSwitch(loader, currentAd);
					AdLoader bestAd = nextLoaderNoWait();
					String nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					tryFallback(bestAd);
					bestAd = nextLoaderNoWait();
					nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);

					ThreadUtils3.postToMainThread(this::notifyAdReady);
					isShowing = true;

					if (controller != null) {
						controller.cacheAd(positionKey);
					}
					return;
				}
				LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingRewardAd.getSourceId());
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingRewardAd.getSourceId(), parallelEnabled);
				// The held ad failed: restart the round; the checks below still run for this
				// loader.
				resetAndLoad(pendingRewardAd);
			}
		}
		if (pendingAd != null && loader == pendingAd) {
			// pendingAd arrived loaded: drop the pending retry and cache it for later use.
			if (loader.loadSucceeded) {
				mainHandler.removeCallbacksAndMessages(null);
				putLoader(positionKey, loader);
				pendingAd = null;
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			}
			return;
		}

		if (isBiddingMode) {
			// Unlike handleAdReady this tests loadFinished, not the wait map, so a finished
			// bidding loader is not reported again.
			if (!loader.isBiddingAd() || !loader.isBidResponded() || loader.loadFinished) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else {
				long now = SystemClock.uptimeMillis();
				loader.getAdInfo().setLoadedTime(now);
				if (loader.isBiddingAd()) {
					loader.getAdInfo().setBidTime(now);
				}
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				EventReporter4.reportFailure(loader.getAdInfo(), 500, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			if (hasParentSource) {
				checkAndLoad();
			}
			return;
		}
		if (isValidAd(loader)) {
			if (loader.loadSucceeded) {
				onShown(loader);
			}
			// The highest valid price may still be a loading bid; it goes to head, and once the
			// chain verifies loadAds decides on the main thread.
			AdLoader bestAd = findHighestPriceAd();
			if (bestAd != null) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				addLoader(bestAd, false);
				moveToHead(bestAd);

			}
			if (verifyChain()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (bestAd != null) {
					fallbackUsed = true;
					LogUtils.logInfoWithFile(logTag, logPrefix + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getAdSourceName(), parallelEnabled);
				}
				postLoad();
			} else {

				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			}
			return;
		}
		// This loader failed, but the chain verified and another is valid, so a pick proceeds.
		if (verifyChain() && hasLoadedAd()) {
			mainHandler.removeCallbacksAndMessages(null);
			fallbackUsed = true;
			postLoad();
			return;
		}
		// Everything failed: drop the timeouts, request the next loader with loading, and start
		// the timer.
		if (isAllFailed()) {
			mainHandler.removeCallbacksAndMessages(null);
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			requestNext(true);
			onTimeout();
		}
	}

	/** A waterfall it watches tells whether it has an ad for the key. */
	public void notifyState(String key, boolean hasAd) {
		// Only logged; no state changes.
		LogUtils.logVerbose(logTag, logPrefix + key + hasAd);
	}

	/** A waterfall it watches hands over its bidding result for the key. */
	public void notifyResult(String key, AdSelector.AdResult result) {
		// Forwarded to the request only when both the result and the request exist.
		if (result != null && getRequest() != null) {
			getRequest().applyAdInfo(placementId, result);
		}
	}

	/**
	 * Sets the same flag the retry paths set, which lets loadAds skip chain verification.
	 */
	public void setLoading(boolean loading) {
		this.isReloading = loading;
	}

	/** The round was asked to load again and not all its loaders answered yet. */
	public boolean needsRetry() {
		return isReloading && !isAllLoaded();
	}

	/**
	 * Serial mode's entry into loadAds, always run on the main thread.
	 */
	public void postLoad() {

		ThreadUtils3.runOnMainThread(this::loadAds, false);
	}

	/**
	 * Null until a pick has set fallbackUsed; then the first ready loader from head.
	 */
	public AdLoader getActiveAd() {
		if (fallbackUsed) {
			if (head != null) {
				return head.getFirstReady();
			}
		}
		return null;
	}

	/**
	 * Like findHighestPriceAd but only finished, loaded loaders count, and the walk stops after 25
	 * loaders.
	 */
	public AdLoader findBestReadyAd() {
		if (head == null) {
			return null;
		}
		int guard = MAX_CHAIN_DEPTH;
		AdLoader bestAd = null;
		AdLoader iter = head;
		while (iter != null && guard > 0) {
			if (isValidAd(iter) && iter.loadFinished && iter.loadSucceeded) {
				if ((bestAd == null && iter.sortPrice != null) || (iter.sortPrice != null && iter.sortPrice > bestAd.sortPrice)) {
					bestAd = iter;
				}
			}

			iter = iter.getNext();
			guard--;
		}
		if (guard == 0) {
			if (LogUtils.isEnabled()) {
				LogUtils.logDebugWithThrowable(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), new Throwable());
			}
		}
		return bestAd;
	}

	/**
	 * Counts responded bids that are still loading too, since it reuses findHighestPriceAd.
	 */
	public boolean hasLoadedAd() {
		return findHighestPriceAd() != null;
	}

	/**
	 * Only AdParams events act, matched by name in order: the first starts a pick and onRelease,
	 * the second sets the upstream source, the third posts a price minimum to the main thread, and
	 * the fourth starts a pick.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (!(arg instanceof AdParams)) {
			return;
		}
		AdParams param = (AdParams) arg;
		String cacheOp = param.name;
		if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheOp)) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (parallelEnabled) {
				scheduleLoad();
			} else {
				postLoad();
			}
			onRelease();
		} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheOp)) {
			appendSourceLog(param.extra);
			setAdSource(param.extra);
		} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheOp)) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + param.weight);
			ThreadUtils3.postToMainThread(() -> onPriceEvent(param));
		} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheOp)) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (parallelEnabled) {
				scheduleLoad();
			} else {
				postLoad();
			}
		}
	}

	/**
	 * Called with the new head and the previous currentAd just before the new ad is marked used,
	 * only when the new ad is a bidding or cached one.
	 */
	public abstract void onAdSwitch(AdLoader destAd, AdLoader srcAd);
}
