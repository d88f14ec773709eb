package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 按 key 存放下载文件的目录
 */
public class KeyIndexStore {
    private static final KeyIndexStore INSTANCE = new KeyIndexStore();

    public static KeyIndexStore getInstance() {
        return INSTANCE;
    }

    public static KeyIndexStore context() {
        return INSTANCE;
    }

    private File fileOf(String key) {
        File dir = new File(AppHelper.getApplication().getCacheDir(), KeyIndexStore.class.getSimpleName());
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    // 已下载的文件，没有时返回 null
    public File getFile(String key) {
        File file = fileOf(key);
        return file.exists() ? file : null;
    }

    public File createFile(String key) {
        return fileOf(key);
    }

    public void delete(File file) {
        file.delete();
    }

    public File getEntry(String key) {
        return getFile(key);
    }

    public void removeEntry(File entry) {
        if (entry != null) {
            delete(entry);
        }
    }

    // 策略文件的下载者
    private AdStrategyManager manager;

    // 等待下载的策略，key 为策略 id
    private final Map<String, AdGroupConfig.AdStrategy> pending = new ConcurrentHashMap<>();

    public void register(Object strategyManager) {
        manager = (AdStrategyManager) strategyManager;
    }

    // 整条下发的策略：存起来
    public void storeStrategy(AdGroupConfig.AdStrategy strategy) {
        AdCacheStore2.addItem(strategy);
    }

    public void parseStrategies(JSONArray extras, Callback3<List<AdGroupConfig.AdStrategy>> callback) {
        List<AdGroupConfig.AdStrategy> strategies = JSON.parseArray(extras.toString(), AdGroupConfig.AdStrategy.class);
        resolveExtras(new ArrayList<>(strategies), callback);
    }

    // 以文件下发的策略（adName 为文件地址）：已下载的读出其配置，其余去下载
    public void resolveExtras(ArrayList<AdGroupConfig.AdStrategy> extras, Callback3<List<AdGroupConfig.AdStrategy>> callback) {
        List<AdGroupConfig.AdStrategy> resolved = new ArrayList<>();
        if (extras != null) {
            for (AdGroupConfig.AdStrategy strategy : extras) {
                if (readStrategy(getFile(strategy.getPriority()), strategy)) {
                    resolved.add(strategy);
                } else if (manager != null) {
                    pending.put(strategy.getPriority(), strategy);
                    manager.storeValue(strategy.getPriority(), strategy.getAdName());
                }
            }
        }
        callback.onResult(resolved);
    }

    // 策略文件下载完成
    public void saveKeyValue(String key, String url) {
        AdGroupConfig.AdStrategy strategy = pending.remove(key);
        if (strategy != null && readStrategy(getFile(key), strategy)) {
            AdCacheStore2.updateItem(strategy);
        }
    }

    private boolean readStrategy(File file, AdGroupConfig.AdStrategy strategy) {
        if (file == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            AdAutoStrategyFileProto.AdAutoStrategyConfig config = AdAutoStrategyFileProto.AdAutoStrategyConfig.parseFrom(in);
            AdGroupConfig parsed = AdAutoStrategyConverter.fromResponse(
                    AdAutoStrategyFileProto.AdAutoStrategyFileResponse.newBuilder().addFlash(config).build());
            strategy.setAdList(parsed.getItems().get(0).getAdList());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
