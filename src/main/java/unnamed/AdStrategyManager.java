/*
 * Loads the ad strategy configuration through AdStrategyFetcher, turns protobuf or JSON responses
 * into AdGroupConfig, and stores parts of it in the shared KeyIndexStore. A readiness state starts
 * idle. A success from loadStrategy or fetchProto always sets it to success, while an error only
 * moves idle to failed, so a success is never downgraded. Callbacks registered through whenReady
 * while the state is idle are queued, then posted to the main thread and cleared when one of those
 * loads finishes. A FileDownloader built over the same store serves the download helpers.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStrategyManager {

    public static AdStrategyManager getInstance() {
        return Holder.INSTANCE;
    }

    public AdStrategyManager() {
        // mDispatcher and loader are already set here, even though they are declared later,
        // because field initializers and the instance block run in textual order before the
        // constructor body.
        mDispatcher.register(this);
        requestClient = new FileDownloader(mDispatcher);
    }

    private static final class Holder {
        private static final AdStrategyManager INSTANCE = new AdStrategyManager();
    }

    private final FileDownloader requestClient;
    /**
     * 调度加载
     */
    private final AdStrategyFetcher loader;

    public static final boolean DEBUG = false;
    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    private static final String strategyTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final List<Callback3<Boolean>> pendingCallbacks = new ArrayList<>();
    /**
     * Only loadStrategy and fetchProto change this value, and they allow idle to success, idle to
     * failed and failed to success.
     */
    private int state = STATE_IDLE;

    private static KeyIndexStore getDispatcher(AdStrategyManager manager) {
        return manager.mDispatcher;
    }

    private final KeyIndexStore mDispatcher = KeyIndexStore.getInstance();

    {
        loader = new AdStrategyFetcher(AppSdk.getApplication());
    }

    /**
     * The caller hears of the error first. The state and queued waiters are then updated, so a
     * retry after an earlier success still leaves the state at success.
     */
    private void handleError(DownloadCallback callback, VolleyError error) {
        callback.onFailure(error.getMessage());
        if (state == STATE_IDLE) {
            state = STATE_FAILED;
        }
        notifyCallbacks(false);
    }

    /**
     * The state is set before callback.onSuccess runs, so a whenReady call made inside that
     * callback gets an immediate true instead of being queued.
     */
    private void handleResponse(DownloadCallback callback, AdAutoStrategyProto.AdAutoStrategyResponse response) {
        state = STATE_SUCCESS;
        AdGroupConfig adGroupConfig = AdStrategyConverter.parseResponse(response);
        callback.onSuccess(adGroupConfig);
        notifyCallbacks(true);
    }

    /**
     * 通知所有监听回调
     *
     * @param isSuccess：成功或失败
     */
    private void notifyCallbacks(boolean isSuccess) {
        // Locking the list serialises this drain with the adds and removes in whenReady and
        // removeListener.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            for (Callback3<Boolean> callback : pendingCallbacks) {
                // Each result is posted to the main thread, so callbacks run after this method
                // returns and after the list has already been cleared.
                ThreadUtils3.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(isSuccess);
                    }
                });
            }
            // Clearing the list makes each queued callback fire exactly once per drain.
            pendingCallbacks.clear();
        }
    }

    /**
     * 获取广告策略
     *
     * @param callback：结果回调
     */
    public void loadStrategy(DownloadCallback<AdGroupConfig> callback) {
        loader.requestAdStrategy(new Response.Listener<AdAutoStrategyProto.AdAutoStrategyResponse>() {
            @Override
            public void onResponse(AdAutoStrategyProto.AdAutoStrategyResponse response) {
                handleResponse(callback, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(callback, error);
            }
        });
    }

    /**
     * The empty extras list is attached to the config first and filled afterwards. Item beans
     * parsed with fastjson come first, then the columns returned by the store's parseStrategies.
     * The listener therefore sees both kinds of entry in getExtras. This path never touches the
     * readiness state.
     */
    private void parseJsonStrategy(Response.Listener<AdGroupConfig> callback, JSONObject json) {
        AdGroupConfig adGroupConfig = new AdGroupConfig();
        ArrayList<AdGroupConfig.AdStrategy> targetList = new ArrayList<>();
        adGroupConfig.setExtras(targetList);

        JSONArray itemsJsonArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String itemsJsonString = itemsJsonArray.toString();
        List<AdGroupConfig.AdStrategy> itemBeanList = JSON.parseArray(itemsJsonString, AdGroupConfig.AdStrategy.class);
        targetList.addAll(itemBeanList);

        JSONArray extrasJsonArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        //解析到bean
        //存储
        getDispatcher(AdStrategyManager.this).parseStrategies(extrasJsonArray, columns -> {
            //封装数据
            targetList.addAll(columns);
            //通过请求获取到数据，数据加载成功，成功回调
            if (callback != null) {
                callback.onResponse(adGroupConfig);
            }
        });

    }

    /**
     * Each converted item is saved through storeStrategy. The extras are then replaced by the
     * items followed by the columns that resolveExtras yields. For example, 2 items and 3 resolved
     * columns give 5 extras entries.
     */
    private void handleFileResponse(Response.Listener<AdGroupConfig> callback, AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AdGroupConfig adGroupConfig = AdAutoStrategyConverter.fromResponse(response);
        ArrayList<AdGroupConfig.AdStrategy> targetList = new ArrayList<>();

        List<AdGroupConfig.AdStrategy> itemBeanList = adGroupConfig.getItems();
        targetList.addAll(itemBeanList);

        for (AdGroupConfig.AdStrategy index : itemBeanList) {
            mDispatcher.storeStrategy(index);
        }

        //解析到bean
        //存储
        mDispatcher.resolveExtras(adGroupConfig.getExtras(), columns -> {
            //封装数据
            targetList.addAll(columns);
            adGroupConfig.setExtras(targetList);
            //通过请求获取到数据，数据加载成功，成功回调
            if (callback != null) {
                callback.onResponse(adGroupConfig);
            }
        });

    }

    /**
     * Unlike fetchProto, this path neither updates the state nor notifies whenReady waiters, and
     * the error listener is passed through unchanged.
     */
    public void loadJson(Response.Listener<AdGroupConfig> callback, Response.ErrorListener errorListener) {
        loader.requestStrategy(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                parseJsonStrategy(callback, json);
            }
        }, errorListener);
    }

    public void fetchProto(Response.Listener<AdGroupConfig> callback, Response.ErrorListener errorListener) {
        //这里开始加载配置
        loader.requestAdStrategyFile(new Response.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse>() {
            @Override
            public void onResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
                // The order is: state first, then the config delivered to the caller, then the
                // queued waiters told of success.
                state = STATE_SUCCESS;
                handleFileResponse(callback, response);
                notifyCallbacks(true);
            }
        }, error -> {
            // errorListener is called with no null check, so callers of fetchProto must pass a
            // non-null one.
            if (state == STATE_IDLE) {
                state = STATE_FAILED;
            }
            notifyCallbacks(false);
            errorListener.onErrorResponse(error);
        });
    }

    public void fetchConfig(String localUrl, String url, DownloadCallback<String> callback) {
        requestClient.download(localUrl, url, callback);
    }


    /**
     * The localUrl-to-url pair is recorded in the store only after the download succeeds; on
     * failure nothing is saved.
     */
    public void storeValue(String localUrl, String url) {
        requestClient.download(localUrl, url, new DownloadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getDispatcher(AdStrategyManager.this).saveKeyValue(localUrl, url);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }


    public void saveConfig(final String localUrl, final String url) {
        requestClient.downloadIfStale(localUrl, url);
    }

    /**
     * Ready means a load has finished, not that it succeeded: this returns true in the failed
     * state too.
     */
    public boolean isReady() {
        return state != STATE_IDLE;
    }

    /**
     * Once settled, the callback runs at once on the caller's thread with the success flag. While
     * idle, it is queued and later run on the main thread by notifyCallbacks.
     */
    public void whenReady(Callback3<Boolean> callback2) {
        if (state == STATE_IDLE) {
            synchronized (pendingCallbacks) {
                LogUtils.logWarn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                pendingCallbacks.add(callback2);
            }
        } else {
            callback2.onResult(state == STATE_SUCCESS);
        }
    }

    /**
     * This only has an effect before the queue is drained; afterwards the callback has already
     * been posted.
     */
    public void removeListener(Callback3<Boolean> callback2) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(callback2);
        }
    }
}
