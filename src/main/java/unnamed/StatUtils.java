/*
 * Builds the JSON batch used to upload cached statistics records, creates those records, starts
 * background handler threads, and reads a string list out of a JSON object. createStat stamps each
 * record with a fresh id and the server-clock time. buildStatJson later wraps a list of them,
 * adding shared fields and each record's age measured against that same clock.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        // Same as createHandlerThread with no callback, so messages go to the Handler's own
        // handling.
        return createHandlerThread(name, null);
    }

    @Nullable
    public static JSONObject buildStatJson(List<Stat> list, long uploadTime) {
        JSONObject wrapObject = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject dataObject;
        try {
            // The clock is read and one id is generated once per batch, so every record gets the
            // same sequence id and is aged against the same instant.
            long mCashTime = ServerClock2.now();
            String localSequence = IdGenerator.generateUniqueId();
            for (Stat stat : list) {
                dataObject = new JSONObject();
                dataObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                dataObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                JSONObject paramJson;
                if (TextUtils.isEmpty(stat.content)) {
                    paramJson = new JSONObject();
                } else {
                    // Non-empty content must be valid JSON; a parse failure throws JSONException
                    // and abandons the rest of the batch.
                    paramJson = new JSONObject(stat.content);
                }
                // 组装固定上报的参数
                paramJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), localSequence);
                paramJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uploadTime);
                paramJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);

                dataObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), paramJson);
                // Age of the record in clock units: a record cached at 7000 and built at 10000
                // gives 3000.
                dataObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (mCashTime - stat.statCacheTime));
                dataArray.put(dataObject);
            }
            wrapObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dataArray);
        } catch (JSONException e) {
            logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        // When a JSONException breaks off building, the wrapper can lack this key, and null is
        // returned instead of a partial batch.
        if (wrapObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return wrapObject;
        }
        return null;
    }

    public static void logError(String message) {
    }

    /**
     * @param eventCode   事件名
     * @param extraObject 额外的json参数
     * @return 组装统计对象
     */
    @NonNull
    public static Stat createStat(String eventCode, JSONObject extraObject) {
        Stat stat = new Stat();
        stat.sessionId = IdGenerator.generateUniqueId();
        stat.eventName = eventCode;
        // Null extras become empty content, which buildStatJson turns into an empty parameter
        // object.
        stat.content = extraObject == null ? "" : extraObject.toString();
        stat.statCacheTime = ServerClock2.now();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @NonNull
    public static Handler createHandlerThread(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the new thread has its looper ready; the thread is not quit here,
        // so it runs until that looper is stopped.
        Looper looper = thread.getLooper();
        return new Handler(looper, callback);
    }

    /**
     * 读取数组中每个对象的字符串字段, 数组不存在或为空时返回 null
     */
    @Nullable
    public static List<String> parseStringList(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONArray urls = json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (urls == null || urls.length() == 0) {
            return null;
        }
        List<String> mResultLevel = new ArrayList<>(urls.length());
        for (int i = 0; i < urls.length(); i++) {
            // optString yields an empty string when an element lacks the field, so entries stay
            // aligned with array positions.
            mResultLevel.add(urls.optJSONObject(i).optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return mResultLevel;
    }
}
