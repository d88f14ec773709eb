/*
 * Holds the state of one ad request: the container view, ids, a JSON extras object, a
 * NativeAdFactory listener, touch areas and several status flags. Callers set and read these
 * fields through plain accessors, and only extras has logic: it is created lazily, merged on later
 * sets and cleared to null.
 */
package unnamed;

import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestParams {
    private ViewGroup container;
    private String tag;
    private String adId;
    private JSONObject extras;
    private NativeAdFactory listener;
    private int index;
    private int[] areas;
    private boolean reported;
    private boolean clickable;
    private boolean fromCache;
    private boolean loading = false;
    private boolean preloaded = false;

    public String getAdId() {
        return adId;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public boolean isReported() {
        return reported;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Creates extras on first use, so this works even before any setExtras call, then stores true
     * under a fixed key. A JSONException is printed and swallowed, and extras stays in place.
     */
    public void markAsDisplayed() {
        if (extras == null) {
            extras = new JSONObject();
        }
        try {
            extras.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public NativeAdFactory getListener() {
        return listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * The first call, or the first after clearExtras, keeps the passed object itself as extras, so
     * later changes to it show up here. After that, adData and the current extras go to
     * DeviceInfoUtils.copyJson instead of extras being replaced.
     */
    public void setExtras(JSONObject adData) {
        if (extras == null) {
            extras = adData;
        } else {
            DeviceInfoUtils.copyJson(adData, extras);
        }
    }

    public int[] getAreas() {
        return areas;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setAreas(int[] areas) {
        this.areas = areas;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setListener(NativeAdFactory listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public int getIndexValue() {
        return index;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Resets extras to null, so the next setExtras adopts its argument again and markAsDisplayed
     * starts a new object.
     */
    public void clearExtras() {
        extras = null;
    }
}
