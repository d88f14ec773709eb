/*
 * Fans ad lifecycle events out to an optional primary listener first and then to each non-null
 * entry of a listener list. Plain AdListener events reach every target. The richer onReady, onShow
 * and onClose events reach only targets that also implement AdCallback2. A null primary, a null
 * list and null entries are skipped rather than failing. onAdCompleted is turned into an onShow
 * call with code -500 and an empty message, so completion always travels the onShow path, which
 * then calls onAdCompleted on each target.
 */
package unnamed;

import java.util.List;

public class CompositeAdListener implements AdCallback2 {
    /**
     * Not final because setPrimary can replace it after construction; while it is null, only the
     * list is notified.
     */
    private AdListener primary;
    /**
     * Stored as the caller's reference, so later changes to that list affect later dispatches; may
     * be null.
     */
    private final List<AdListener> listeners;

    /**
     * Starts with no primary, so only list entries receive events until setPrimary is called.
     */
    public CompositeAdListener(List<AdListener> listeners) {
        this(null, listeners);
    }

    public CompositeAdListener(AdListener primary, List<AdListener> listeners) {
        this.primary = primary;
        this.listeners = listeners;
    }

    @Override
    public void onAdReady() {
        if (primary != null) {
            primary.onAdReady();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        }
    }

    @Override
    public void onReady(PlaceholderHolder ad) {
        // The ad holder goes only to targets implementing AdCallback2; plain AdListener targets
        // get no call for this event.
        if (primary != null && primary instanceof AdCallback2) {
            ((AdCallback2) primary).onReady(ad);
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null && listener instanceof AdCallback2) {
                    ((AdCallback2) listener).onReady(ad);
                }
            }
        }

    }

    @Override
    public void onAdOpened() {
        if (primary != null) {
            primary.onAdOpened();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdOpened();
                }
            }
        }
    }

    @Override
    public void onShow(IntStringPair response) {
        // For each target, onShow (when supported) is followed by onAdCompleted, so a plain
        // AdListener still learns of completion even though it cannot receive the response.
        if (primary != null) {
            if (primary instanceof AdCallback2) {
                ((AdCallback2) primary).onShow(response);
            }
            if (primary != null) {
                primary.onAdCompleted();
            }
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof AdCallback2) {
                        ((AdCallback2) listener).onShow(response);
                    }
                    listener.onAdCompleted();
                }
            }
        }

    }

    @Override
    public void onClose(IntStringPair response) {
        // Delivered only to AdCallback2 targets; plain listeners learn of closing only through
        // onAdClosed.
        if (primary != null && primary instanceof AdCallback2) {
            ((AdCallback2) primary).onClose(response);
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null && listener instanceof AdCallback2) {
                    ((AdCallback2) listener).onClose(response);
                }
            }
        }

    }

    @Override
    public void onAdStarted() {
        if (primary != null) {
            primary.onAdStarted();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdStarted();
                }
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (primary != null) {
            primary.onAdClicked();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (primary != null) {
            primary.onAdClosed();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
    }

    @Override
    public void onAdDismissed() {
        if (primary != null) {
            primary.onAdDismissed();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        }
    }

    @Override
    public void onAdFailed(String message) {
        // The message is passed on unchanged to every target, including when it is null.
        if (primary != null) {
            primary.onAdFailed(message);
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {

                if (listener != null) {
                    listener.onAdFailed(message);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (primary != null) {
            primary.onAdLoaded();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    @Override
    public void onAdCompleted() {
        // Builds a response with code -500 and an empty message and dispatches it through onShow.
        // Each target therefore sees onShow(-500, "") followed by onAdCompleted, rather than a
        // direct onAdCompleted.
        IntStringPair response = new IntStringPair();
        response.setCode(-500);
        response.setMessage("");
        onShow(response);
    }

    @Override
    public void onSkippedVideo() {
        if (primary != null) {
            primary.onSkippedVideo();
        }
        if (listeners != null) {
            for (AdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
    }

    /**
     * Passing null stops primary delivery, while delivery to the list continues.
     */
    public void setPrimary(AdListener primary) {
        this.primary = primary;
    }
}
