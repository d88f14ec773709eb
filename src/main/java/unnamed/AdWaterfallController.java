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

public abstract class AdWaterfallController extends AdWaterfall implements Observer {

	private static final int MAX_CHAIN_DEPTH = 25;

	public CachedAdManager adSource;

	public boolean hasParentSource;
	public boolean isLastSource;
	public AdWaterfall downstreamGroup;

	public boolean isBiddingMode;

	public static final int MSG_AD_LOADED = 1;
	public static final int INVALID_INDEX = -1;
	private final Map<AdLoader, Boolean> loadedAds = new HashMap<>();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	// Fires when the wait for a bidding loader runs out; the loader then counts as finished.
	public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				case MSG_AD_LOADED:
					AdLoader loader = (AdLoader) msg.obj;
					loadedAds.put(loader, true);
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					break;
			}
		}
	};

	private double minPrice = -1;

	private boolean isReset;
	public boolean isShowing;

	private AdLoader pendingAd;
	private AdLoader pendingRewardAd;

	private boolean isDone = false;

	public boolean isReloading;

	private boolean isPendingPlay;

	public boolean isReady = false;
	private AdTimer timeoutTimer;

	public AdLoader currentAd;

	public AdWaterfallController(AdPositionController adRequest) {
		super(adRequest);
	}

	private void retryLoad(AdLoader loader) {
		isReloading = true;
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		resetAndLoad(loader);
	}

	private boolean isChainComplete() {
		AdLoader iter = head;
		int depth = MAX_CHAIN_DEPTH;
		while (iter != null && depth > 0) {
			if (!iter.loadFinished) {
				return false;
			}
			if (iter.loadSuccess) {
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

	private void notifyAdLoaded(AdLoader bestAd) {
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	private void checkAndDispatch() {
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		boolean hasReadyAd = isBiddingMode || isAllLoaded();
		boolean isNoDownstream = downstreamGroup == null;
		boolean isUpstreamBusy = hasParentSource && adSource == null;
		boolean isDownstreamBusy = adSource != null && (adSource.verifyChain() || adSource.isCompleted);
		boolean isNeedLoad = isNoDownstream || isUpstreamBusy || isDownstreamBusy;
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + hasReadyAd + StringDecoder.decode(new byte[]{}, new byte[]{}) + isNeedLoad);
		if (!hasReadyAd || !isNeedLoad) {
			return;
		}
		getRequest().requestLoad(placementId);
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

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

	private void notifyAdLoadedWithReport() {
		AdLoader bestAd = nextLoaderNoWait();
		if (adRequest != null && bestAd != null) {
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getName());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getPlatformName());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getRequestId());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getRawAdInfo());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId());
		}
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + (bestAd == null ? "" : bestAd.getSourceId()) + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	// Concurrent mode: show the best ready loader once the price floor or the chain state allows it.
	private void dispatchLoad() {
		if (isShowing) {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (getRequest() != null) {
				getRequest().cacheAd(positionKey);
			}
			return;
		}

		if (!isBiddingMode && !verifyChain()) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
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
			isNeedBindNewAd = bidAd != null && !isLastSource && currentAd.getBidPrice() > bidAd.getEcpm();
			if (isNeedBindNewAd) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getBidPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm()
						+ StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else if (bidAd == null) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		} else {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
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

		if (isNeedBindNewAd) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getBidPrice() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm()
					+ StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			fallbackUsed = true;
			AdWaterfall downstream = currentAd.getOwner();
			if (downstream != null) {
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				downstream.addLoader(currentAd, false);
			}
			insertLoaderFirst(currentAd);
		} else if (isOverThanPrice) {
			if (readyAd.isPriority() && readyAd.isBidding()) {
				isPendingPlay = true;
			}
			insertLoaderFirst(readyAd);
		} else if (isAllLoaded() || isBiddingMode) {
			if (readyAd != null) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				if (hasParentSource && isLastSource) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					if (readyAd.isPriority() && readyAd.isBidding()) {
						isPendingPlay = true;
					}
					insertLoaderFirst(readyAd);
				} else {

					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + readyAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getEcpm(),
							parallelEnabled);
					if (readyAd.getEcpm() >= currentAd.getEcpm()) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						if (readyAd.isPriority() && readyAd.isBidding()) {
							isPendingPlay = true;
						}
						insertLoaderFirst(readyAd);
					} else {

						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						fallbackUsed = true;
						AdLoader prev = currentAd;
						if (prev != null) {
							AdWaterfall back = prev.getOwner();
							if (back != null) {
								logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
								back.addLoader(currentAd, false);
							}
						}
						insertLoaderFirst(currentAd);
					}
				}
			} else {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				if (isLastSource) {
					notifyLoadFinished();
					return;
				}
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + failureReason, parallelEnabled);

				fallbackUsed = true;
				AdLoader prev = currentAd;
				if (prev != null) {
					AdWaterfall back = prev.getOwner();
					if (back != null) {
						logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
						back.addLoader(currentAd, false);
					}
				}
				insertLoaderFirst(currentAd);
			}
		} else {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}

		if (isPendingPlay) {

			fallbackUsed = findBestReadyAd() != null;
			AdLoader ad = getActiveAd();
			if (ad instanceof BiddingAdLoader && ad.isPriority()) {
				if (ad.isBidding()) {
					pendingRewardAd = ad;
				}
			}
		}
		showCurrentAd();
	}

	private void notifyAdReady() {
		if (adRequest != null) {
			AdLoader bestAd = nextLoaderNoWait();
			if (bestAd != null) {
				adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getName());
				adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getPlatformName());
				adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getRequestId());
				adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getRawAdInfo());
				adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId());
			}
		}
		if (listener != null) {
			AdLoader bestAd = nextLoaderNoWait();
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + (bestAd == null ? "" : bestAd.getSourceId()) + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			listener.onAdLoaded();
		}
	}

	private void markLoaderReady(AdLoader loader) {
		loader.setReady(true);
	}

	private void showCurrentAd() {
		AdLoader bestAd = nextLoaderNoWait();
		if (bestAd != null && (bestAd.isPriority() || bestAd.isWrapper())) {
			onAdSwitch(bestAd, currentAd);
		}

		if (bestAd != null) {
			bestAd.markUsed();
		}
		String nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		onRelease();
		tryFallback(bestAd);
		bestAd = nextLoaderNoWait();
		nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);

		ThreadUtils3.postToMainThread(this::notifyAdLoadedReport);
		isShowing = true;
		if (adRequest != null) {
			adRequest.cacheAd(positionKey);
		}
		bestAd = nextLoaderNoWait();
		nameCache = bestAd != null ? bestAd.getSourceId() : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
	}

	private void notifyAdFailed() {
		if (adRequest != null) {
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (listener != null) {
			listener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void notifyAdLoadedReport() {
		AdLoader bestAd = nextLoaderNoWait();
		if (adRequest != null && bestAd != null) {
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getName());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getPlatformName());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getRequestId());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getRawAdInfo());
			adRequest.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId());
		}
		String nameCache = bestAd != null ? bestAd.getSourceId() : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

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
			if (iter != bestAd && iter.isPriority()) {
				if (iter.isBidding()) {
					iter.cancelFor(bestAd);
				} else if (iter.loadFinished && iter.loadSuccess) {
					iter.cancelFor(bestAd);
				}
			}
			iter = iter.getNext();
		}
		requestFallback(false);
		insertLoaderFirst(bestAd);
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		isDone = true;
	}

	// Waterfall mode: compare the best bid with the downstream backup and the current ad, then show the winner.
	private void loadAds() {
		if (isShowing) {
			if (currentAd != null) {
				AdLoader nextAd = nextLoaderNoWait();
				if (nextAd != null && nextAd == currentAd) {
					return;
				}
				if (currentAd.getOwner() != null) {
					currentAd.getOwner().putLoader(positionKey, currentAd);
					if (currentAd.getOwnerRequest() != null) {
						currentAd.getOwnerRequest().cacheAd(positionKey);
					}
				}
			}
			return;
		}
		if (!isBiddingMode && !isReloading && !verifyChain()) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			return;
		}
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		AdLoader bidAd = isReset ? null : findHighestPriceAd();
		if (bidAd == null) {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		} else {
			LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm());
		}

		AdLoader filledAd;
		boolean hasRequestReachedMax;
		if (!hasParentSource) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			if (bidAd != null && downstreamGroup != null) {
				AdPair myPair = downstreamGroup.getBackupPair();

				AdLoader recycledAd = myPair.recycledAd;

				filledAd = myPair.filledAd;
				double hasRequestedPrice = bidAd.getBidPrice();
				if (recycledAd != null) {
					double lastRequestedPrice = recycledAd.getBidPrice();
					LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + recycledAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastRequestedPrice);
					if (hasRequestedPrice >= lastRequestedPrice) {
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
						hasRequestReachedMax = true;
					} else if (recycledAd.loadSuccess) {
						hasRequestReachedMax = false;
						recycledAd = null;
					} else if (filledAd == null) {
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
						hasRequestReachedMax = true;
						recycledAd = null;
					} else {
						double filledPrice = filledAd.getBidPrice();
						LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + filledAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + filledPrice);
						if (hasRequestedPrice >= filledPrice) {
							LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
							recycledAd = filledAd;
							hasRequestReachedMax = true;
						} else {
							hasRequestReachedMax = false;
							recycledAd = null;
						}
					}
					filledAd = recycledAd;
				} else if (filledAd != null) {
					double filledPrice = filledAd.getBidPrice();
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
			if (!hasRequestReachedMax) {
				return;
			}
		} else {
			hasRequestReachedMax = false;
			filledAd = null;
		}

		if (bidAd != null) {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			boolean isOtherAdLoaded = !adRequest.hasFloorPrice();
			boolean hasFloor = adRequest.hasFloorPrice();
			Double floorPrice = adRequest.getFloorPrice();
			if (hasFloor) {
				if (floorPrice != null && bidAd.getEcpm() < floorPrice) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.level
							+ StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getFloorPrice()
							+ StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					for (AdLoader iter = bidAd; iter != null; iter = iter.getNext()) {
						if (iter.isPriority()) {
							if (iter.isBidding()) {
								iter.cancelFor(bidAd);
							} else if (iter.loadFinished && iter.loadSuccess) {
								iter.cancelFor(bidAd);
							}
						}
					}
					requestFallback(false);
					fallbackUsed = true;
					isPendingPlay = false;
					AdLoader prev = currentAd;
					if (prev != null) {
						AdWaterfall downstream = prev.getOwner();
						if (downstream != null) {
							logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
							downstream.addLoader(currentAd, false);
						}
						insertLoaderFirst(currentAd);
					}
				} else {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getFloorPrice(), parallelEnabled);
					isOtherAdLoaded = true;
				}
			}
			if (isOtherAdLoaded) {

				if (!hasRequestReachedMax && (!hasParentSource || !isLastSource)) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentAd.getEcpm(), parallelEnabled);
					if (bidAd.getEcpm() >= currentAd.getEcpm()) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						AdLoader prev = findBackupAd(bidAd);
						if (prev != null && prev.getEcpm() > currentAd.getEcpm()) {
							bidAd.setBackup(prev);
						} else {
							bidAd.setBackup(currentAd);
						}
						if (bidAd.isPriority() && bidAd.isBidding()) {
							isPendingPlay = true;
						}
						insertLoaderFirst(bidAd);
					} else {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
						fallbackUsed = true;
						if (adRequest.hasFloorPrice() && adRequest.getFloorPrice() != null && bidAd.getBidPrice() >= adRequest.getFloorPrice()) {
							LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + adRequest.getFloorPrice(), parallelEnabled);
							logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
							addLoader(bidAd, false);
							bidAd.setBackup(null);
							if (bidAd.isBidding()) {
								if (!bidAd.loadSuccess) {
									isShowing = true;
									pendingAd = bidAd;
									final AdLoader finalBid = bidAd;
									mainHandler.postDelayed(() -> retryLoad(finalBid), timeoutMillis);
									((BiddingAdLoader) bidAd).finish();
								}
							} else if (bidAd.loadSuccess) {
								LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
								putLoader(positionKey, bidAd);
								onLoaderShown(bidAd);
							}
						}

						AdLoader prev = currentAd;
						if (prev != null) {
							AdWaterfall downstream = prev.getOwner();
							if (downstream != null) {
								logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
								downstream.addLoader(currentAd, false);
							}
						}
						insertLoaderFirst(currentAd);
					}
				} else {

					if (hasRequestReachedMax) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					}

					if (hasParentSource && isLastSource) {
						LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					}
					AdLoader prev = findBackupAd(bidAd);
					if (filledAd != null && filledAd.loadFinished && filledAd.loadSuccess && (prev == null || filledAd.getEcpm() > prev.getEcpm())) {
						prev = filledAd;
					}
					bidAd.setBackup(prev);

					if (bidAd.isPriority() && bidAd.isBidding()) {
						isPendingPlay = true;
					}
					insertLoaderFirst(bidAd);
				}
			}
		} else {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

			if (isLastSource) {
				notifyLoadFinished();
				return;
			}
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + failureReason, parallelEnabled);

			fallbackUsed = true;
			AdLoader prev = currentAd;
			if (prev != null) {
				AdWaterfall downstream = prev.getOwner();
				if (downstream != null) {
					logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
					downstream.addLoader(currentAd, false);
				}
			}
			insertLoaderFirst(currentAd);
		}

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
			if (bestAd instanceof BiddingAdLoader && bestAd.isPriority()) {
				if (bestAd.isBidding() && !bestAd.loadSuccess) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					pendingRewardAd = bestAd;
					isShowing = true;
					mainHandler.postDelayed(this::retryRewardLoad, timeoutMillis);
					((BiddingAdLoader) pendingRewardAd).finish();
					pendingRewardAd.timing.setBidStartTime(SystemClock.uptimeMillis());
					return;
				}
			}
		}
		AdLoader bestAd = nextLoaderNoWait();
		if (bestAd != null && (bestAd.isPriority() || bestAd.isWrapper())) {
			onAdSwitch(bestAd, currentAd);
		}

		if (bestAd != null) {
			bestAd.markUsed();
		}
		onRelease();
		String nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		tryFallback(bestAd);
		bestAd = nextLoaderNoWait();
		nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);

		ThreadUtils3.postToMainThread(this::notifyAdLoadedWithReport);
		isShowing = true;

		if (adRequest != null) {
			adRequest.cacheAd(positionKey);
		}
	}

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
			if (iter.isPriority() && iter.isBidding()) {
				if (prev == null && iter.sortPrice != null) {
					return iter;
				}
				if (iter.sortPrice != null && iter.sortPrice > prev.sortPrice) {
					return iter;
				}
			}
			if (iter.loadFinished && iter.loadSuccess) {
				if ((prev == null && iter.sortPrice != null) || (iter.sortPrice != null && iter.sortPrice > prev.sortPrice)) {
					prev = iter;
				}
			}
			iter = iter.getNext();
		}
		return prev;
	}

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
		if (concurrentMode) {
			scheduleLoad();
		} else {
			postLoad();
		}
	}

	private void appendSourceLog(CachedAdManager adSource) {
		StringBuffer log = adSource != null ? adSource.getLogBuffer() : null;
		if (log != null) {
			logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
			logBuffer.append(log);
			logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void sendLoadTimeout(AdLoader loader) {
		Message msg = Message.obtain(messageHandler, MSG_AD_LOADED, loader);
		messageHandler.sendMessageDelayed(msg, timeoutMillis);
	}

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
			if (bestAd.getEcpm() >= minPrice && minPrice >= 0) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
				insertLoaderFirst(bestAd);
				showCurrentAd();
			} else {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		} else {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + minPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onPriceEvent(AdParams param) {
		setMinPrice(param.weight);
	}

	private void resetAndLoad(AdLoader expiredAd) {
		if (expiredAd != null) {
			logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
			addShownLoader(expiredAd);
		}
		isShowing = false;
		fallbackUsed = false;
		isReset = true;
		if (concurrentMode) {
			scheduleLoad();
		} else {
			postLoad();
		}
	}

	private void retryRewardLoad() {
		isReloading = true;
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		resetAndLoad(pendingRewardAd);
	}

	private boolean isAllFailed() {
		AdLoader iter = head;
		while (iter != null) {
			if (iter.isPriority() && iter.isBidding() && iter.isBidResponded()) {
				return false;
			}
			if (!iter.loadFinished) {
				return false;
			}
			if (iter.loadSuccess) {
				return false;
			}
			iter = iter.getNext();
		}
		return true;
	}

	@Override
	public void onRelease() {
		if (concurrentMode) {
			checkAndDispatch();
			return;
		}

		AdWaterfall source = adSource;
		if (source != null) {

			if (!hasParentSource) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
			if (!source.isCompleted && !source.verifyChain()) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
		} else if (!hasParentSource && !isBiddingMode) {

			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		if (isPendingPlay) {
			if (isShowing && nextLoaderNoWait() != null) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				getRequest().requestLoad(placementId);
				return;
			}
			if (!isReset) {
				LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
				return;
			}
		}
		if (isBiddingMode || verifyChain()) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			getRequest().requestLoad(placementId);
		} else {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	public void onLoaderReady(AdLoader loader) {
		LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
		logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getRequestId()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (concurrentMode) {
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

	public void insertAd(AdLoader ad) {
		if (isBiddingMode) {
			ad.setEcpm(0.0);
		}
		ad.prepare();
		markLoaderReady(ad);
		if (concurrentMode) {
			handleAdReady(ad);
		} else {
			handleAdLoaded(ad);
		}
		if (isBiddingMode) {
			ad.setBidType(2);
		}
	}

	public void notifyLoadFinished() {
		onRelease();
		tryFallback(null);
		AdLoader loader = nextLoaderNoWait();
		if (loader != null) {
			cancelled = true;
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			ThreadUtils3.postToMainThread(() -> notifyAdLoaded(loader));
		} else {
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + failureReason, parallelEnabled);
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

			ThreadUtils3.postToMainThread(this::notifyAdFailed);
		}
		isShowing = true;
		if (adRequest != null) {
			adRequest.cacheAd(positionKey);
		}
	}

	public boolean isValidAd(AdLoader loader) {

		if (loader.isPriority() && loader.isBidding() && loader.isBidResponded() && !loader.priceFiltered) {
			return true;
		}
		if (loader.loadFinished && loader.loadSuccess) {
			return true;
		}
		return false;
	}

	@Override
	public AdLoader nextLoader(boolean needLoad) {

		if (fallbackUsed) {
			if (head != null) {
				return head.getFirstAvailable();
			} else if (needLoad) {
				AdLoader defaultWrapper = requestLoader(false);
				if (defaultWrapper != null) {
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultWrapper.getSourceId(), parallelEnabled);
					insertLoaderFirst(defaultWrapper);
					return nextLoaderNoWait();
				}
			}
		}
		return null;
	}

	public void handleAdReady(AdLoader loader) {

		if (isEmpty()) {
			return;
		}
		Boolean valid = loadedAds.get(loader);
		if (loader.loadSuccess) {

			boolean isAlreadyReady;
			if (loader.isBidding() && Boolean.TRUE.equals(valid)) {
				loadedAds.remove(loader);
				isAlreadyReady = true;
			} else {
				isAlreadyReady = (loader.isPriority() || loader.isWrapper()) && isBiddingMode;
			}
			if (isAlreadyReady) {
				LogUtils.logWarn(logTag, logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId());
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				addShownLoader(loader);
				putLoader(positionKey, loader);
				if (isShowing && adRequest != null) {
					adRequest.cacheAd(positionKey);
				}
				return;
			}
		}

		if (isBiddingMode) {
			if (!loader.isBidding() || !loader.isBidResponded() || loadedAds.containsKey(loader)) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else {
				long now = SystemClock.uptimeMillis();
				loader.getStatistics().setLoadedTime(now);
				if (loader.isBidding()) {
					loader.getStatistics().setBidTime(now);
				}
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				EventReporter4.reportAdEvent(loader.getStatistics(), 500, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			checkAndLoad();
			return;
		}

		if (adRequest.hasFloorPrice() && loader.isPriority()) {
			Double minPrice = adRequest.getFloorPrice();
			if (loader.getEcpm() < minPrice) {
				loader.loadFinished = true;
				loader.loadSuccess = false;
				loader.priceFiltered = true;
			}
		}

		if (verifyChain()) {
			mainHandler.removeCallbacksAndMessages(null);
			timeoutTimer.cancel();
		}

		if (!loadedAds.containsKey(loader) && loader instanceof BiddingAdLoader && loader.isPriority() && loader.isBidding() && !loader.loadSuccess && !loader.priceFiltered) {
			loadedAds.put(loader, false);
			sendLoadTimeout(loader);
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
			((BiddingAdLoader) loader).finish();
			loader.timing.setBidStartTime(SystemClock.uptimeMillis());
			return;
		}
		LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
		messageHandler.removeMessages(MSG_AD_LOADED, loader);
		loadedAds.remove(loader);
		if (isValidAd(loader)) {

			if (loader.loadSuccess) {
				onLoaderShown(loader);
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				addLoader(loader, false);

				putLoader(positionKey, loader);
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				appendLoader(loader);

			}
			AdLoader bestAd = findBestReadyAd();
			if (bestAd != null) {
				bestAd.bindWaterfall(this);
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm(), parallelEnabled);

				if (!isShowing) {
					logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
					addLoader(bestAd, false);
					insertLoaderFirst(bestAd);
				}
			}
			if (isAllLoaded()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (bestAd != null) {
					fallbackUsed = true;
					LogUtils.logInfoWithFile(logTag, logPrefix + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getOwner(), parallelEnabled);
				}
				scheduleLoad();
			} else {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			}
			return;
		}

		if (isAllLoaded() && findBestReadyAd() != null) {
			mainHandler.removeCallbacksAndMessages(null);
			fallbackUsed = true;
			scheduleLoad();
			return;
		}

		if (isChainComplete()) {
			mainHandler.removeCallbacksAndMessages(null);
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			timeoutTimer.onAllFailed();

		}
	}

	public void setTimeoutTimer(AdTimer timeoutTimer) {
		this.timeoutTimer = timeoutTimer;
		this.isRepeatingTimer = timeoutTimer instanceof AdListener2 || timeoutTimer instanceof AdPeriodicTask;
	}

	public void scheduleLoad() {

		ThreadUtils3.runOnMainThread(this::dispatchLoad, false);
	}

	@Override
	public void release() {
		super.release();
		if (downstreamGroup != null) {
			downstreamGroup.release();
		}
		mainHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onStart() {
		loaderList.clear();
		if (!timeoutTimer.isActive()) {
			return;
		}
		AdLoader loader = head;
		LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + (concurrentMode ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));
		while (loader != null) {
			String result = loader.isWrapper() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : loader.isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : loader.isPriority() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getIndex() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdInfo().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			loader.startLoad();
			getRequest().onLoaderStart(placementId);
			loader = loader.getNext();
		}

		mainHandler.postDelayed(timeoutTimer.getTimeoutTask(), timeoutMillis);

		(new AdRequest.AdControlFacade(adRequest)).release();
	}

	@Override
	public void onTimeout() {
		timeoutTimer.fire();
	}

	public AdWaterfall getDownstream() {
		return downstreamGroup;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onLoaderAdded(AdLoader loader) {
		LogUtils.logInfoWithFile(logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), logPrefix,
				loader.getIndex(), loader.sortPrice, loader.getSourceId(), loader.getAdInfo().getName()), parallelEnabled);

		logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getSourceId()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getRequestId()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));

		if (concurrentMode) {
			handleAdReady(loader);
		} else {
			handleAdLoaded(loader);
		}
		if (!isBiddingMode || hasParentSource) {
			onRelease();
		}
		markLoaderReady(loader);
	}

	public boolean isAllLoaded() {
		AdLoader iter = head;
		int depth = MAX_CHAIN_DEPTH;
		while (iter != null && depth > 0) {
			Boolean valid = loadedAds.get(iter);
			boolean isBidFinished = iter.isBidding() && Boolean.TRUE.equals(valid);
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

	public void handleAdLoaded(AdLoader loader) {

		if (isEmpty()) {
			return;
		}
		if (pendingRewardAd != null && loader == pendingRewardAd) {
			if (isReloading) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
				if (loader.isPriority() && loader.isBidding() && loader.loadSuccess) {

					loaderList.add(loader);
				}
				return;
			}
			if (loader.isPriority() && loader.isBidding()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (loader.loadSuccess) {
					onLoaderShown(loader);
					onAdSwitch(loader, currentAd);
					AdLoader bestAd = nextLoaderNoWait();
					String nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
					tryFallback(bestAd);
					bestAd = nextLoaderNoWait();
					nameCache = bestAd != null ? StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getDisplayName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
					LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameCache, parallelEnabled);

					ThreadUtils3.postToMainThread(this::notifyAdReady);
					isShowing = true;

					if (adRequest != null) {
						adRequest.cacheAd(positionKey);
					}
					return;
				}
				LogUtils.logInfo(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingRewardAd.getSourceId());
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingRewardAd.getSourceId(), parallelEnabled);
				resetAndLoad(pendingRewardAd);
			}
		}
		if (pendingAd != null && loader == pendingAd) {
			if (loader.loadSuccess) {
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
			if (!loader.isBidding() || !loader.isBidResponded() || loader.loadFinished) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			} else {
				long now = SystemClock.uptimeMillis();
				loader.getStatistics().setLoadedTime(now);
				if (loader.isBidding()) {
					loader.getStatistics().setBidTime(now);
				}
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);

				EventReporter4.reportAdEvent(loader.getStatistics(), 500, StringDecoder.decode(new byte[]{}, new byte[]{}));
			}

			if (hasParentSource) {
				checkAndLoad();
			}
			return;
		}
		if (isValidAd(loader)) {
			if (loader.loadSuccess) {
				onLoaderShown(loader);
			}
			AdLoader bestAd = findHighestPriceAd();
			if (bestAd != null) {
				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
				logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				addLoader(bestAd, false);
				insertLoaderFirst(bestAd);

			}
			if (verifyChain()) {
				mainHandler.removeCallbacksAndMessages(null);
				if (bestAd != null) {
					fallbackUsed = true;
					LogUtils.logInfoWithFile(logTag, logPrefix + bestAd.getSourceId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestAd.getAdInfo().getName(), parallelEnabled);
				}
				postLoad();
			} else {

				LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			}
			return;
		}
		if (verifyChain() && hasLoadedAd()) {
			mainHandler.removeCallbacksAndMessages(null);
			fallbackUsed = true;
			postLoad();
			return;
		}
		if (isAllFailed()) {
			mainHandler.removeCallbacksAndMessages(null);
			LogUtils.logInfoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), parallelEnabled);
			requestFallback(true);
			onTimeout();
		}
	}

	public void postLoad() {

		ThreadUtils3.runOnMainThread(this::loadAds, false);
	}

	public AdLoader getActiveAd() {
		if (fallbackUsed) {
			if (head != null) {
				return head.getFirstReady();
			}
		}
		return null;
	}

	public AdLoader findBestReadyAd() {
		if (head == null) {
			return null;
		}
		int guard = MAX_CHAIN_DEPTH;
		AdLoader bestAd = null;
		AdLoader iter = head;
		while (iter != null && guard > 0) {
			if (isValidAd(iter) && iter.loadFinished && iter.loadSuccess) {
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

	public boolean hasLoadedAd() {
		return findHighestPriceAd() != null;
	}

	@Override
	public void update(Observable o, Object arg) {
		if (!(arg instanceof AdParams)) {
			return;
		}
		AdParams param = (AdParams) arg;
		String cacheOp = param.name;
		if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheOp)) {
			LogUtils.logVerbose(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (concurrentMode) {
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
			if (concurrentMode) {
				scheduleLoad();
			} else {
				postLoad();
			}
		}
	}

	public abstract void onAdSwitch(AdLoader destAd, AdLoader srcAd);
}
