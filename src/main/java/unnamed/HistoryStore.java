/*
 * Keeps a newest-first history of AdInfo3 records as one JSON array string in an MMKV store.
 * record hands each item to a background task, which loads the whole list, prepends the item and
 * writes it all back. An empty stored value, an unreadable one or a missing store starts a fresh
 * list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {
    // mmkv 实例 ID
    private static final String storeId = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One key holds the whole serialized list.
     */
    private static final String listKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 单例（holder）
    public static class Holder {
        private static final HistoryStore INSTANCE = new HistoryStore();

        private Holder() { }

        public static HistoryStore getInstance() {
            return INSTANCE;
        }
    }

    // 防止外部 new
    private HistoryStore() {
        // 初始化 mmkv
        MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static HistoryStore getInstance() {
        return Holder.getInstance();
    }

    // 对外方法：记录历史
    public void record(AdInfo3 data) {
        // Returns at once; the load, prepend and save run on the executor.
        TaskExecutor.getInstance().submit(() -> {
            HistoryStore.addToHistory(data);
        });
    }

    // ---------------- private 静态方法 ----------------

    private static void addToHistory(AdInfo3 data) {
        List<AdInfo3> historyList = loadList();
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // Inserting at index 0 keeps the newest first. The list is never trimmed, so it grows with
        // every record.
        historyList.add(0, data);
        saveList(historyList);
    }

    private static void saveList(List<AdInfo3> dataList) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        // With no MMKV instance the record is dropped and nothing is written.
        if (mmkv == null) return;

        String json = JSON.toJSONString(dataList);
        mmkv.encode(listKey, json);
    }

    private static List<AdInfo3> loadList() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeId);
        if (mmkv == null) return null;

        try {
            String json = mmkv.decodeString(listKey, "");
            if (!TextUtils.isEmpty(json)) {
                // A parse error is caught and gives null. addToHistory treats that as empty, so a
                // corrupt value is overwritten by a list holding only the new item.
                return JSON.parseArray(json, AdInfo3.class);
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
