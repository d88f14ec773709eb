/*
 * Keeps an ad group configuration in a soft-referenced memory slot backed by an MMKV store.
 * setCache fills memory and schedules persistCache, which writes a separator-joined index of
 * strategy priorities plus an update time and deletes keys dropped from the previous index. Each
 * strategy's JSON is written under its priority only by addItem or updateItem, through saveItem.
 * getCachedData serves memory first and otherwise rebuilds a config from the index via loadCache,
 * putting every stored strategy into extras. Read failures are reported through EventReporter4
 * rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheStore2
{
    // MMKV存储名
    public static final String storeName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    
    // 持久化时移除的key
    private static final String staleKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
            
    // 广告策略缓存的key
    public static final String cacheKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    
    // 更新时间的key
    public static final String updateTimeKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
            
    // 广告缓存索引的key
    private static final String indexKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    
    /**
     * Soft references let the garbage collector drop the config under memory pressure. Only
     * cacheKey is used as a key here, and getCachedData reloads from MMKV once the reference is
     * cleared.
     */
    private static final Map<String, SoftReference<Object>> memoryCache =
            new ConcurrentHashMap<>();
    
    // 移除过期的缓存
    private static void removeStaleKeys(MMKV mmkv, String previous, String current)
            throws Exception
    {
        // With no previous index nothing can be stale, so the first save deletes nothing.
        if (TextUtils.isEmpty(previous))
        {
            return;
        }
        
        String[] keysArray1 =
                previous.split(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String[] keysArray2 =
                current.split(StringDecoder.decode(new byte[]{},
                new byte[]{}));
                
        // Each previous key absent from the current index is deleted from MMKV and from
        // KeyIndexStore. For example, previous keys A, B, C against current keys B, D delete A and
        // C. An empty current index splits to a single empty string, so every previous key is
        // removed. The nested scan costs previous-times-current comparisons.
        for (String staleId : keysArray1)
        {
            boolean exists = false;
            for (var s : keysArray2)
            {
                if (staleId.equals(s))
                {
                    exists = true;
                    break;
                }
            }
            if (!exists)
            {
                mmkv.remove(staleId);
                KeyIndexStore store = KeyIndexStore.context();
                store.removeEntry(store.getEntry(staleId));
            }
        }
    }
    
    @WorkerThread
    private static void saveItem(MMKV mmkv, AdGroupConfig.AdStrategy param)
    {
        // The strategy's priority doubles as its MMKV key, so a second save with the same priority
        // overwrites the first.
        String paramStr = JSON.toJSONString(param);
        String priority = param.getPriority();
        mmkv.encode(priority, paramStr);
    }
    
    public static AdGroupConfig getCachedData()
    {
        // A missing entry and a cleared reference both fall through to loadCache. A null load is
        // not cached, so the next call reads MMKV again.
        SoftReference<Object> softRef = memoryCache.get(cacheKey);
        Object released = softRef != null ? softRef.get() : null;
        if (released instanceof AdGroupConfig)
        {
            return ((AdGroupConfig) released);
        }
        AdGroupConfig data = loadCache();
        if (data != null)
        {
            memoryCache.put(cacheKey, new SoftReference<>(data));
        }
        return data;
    }
    
    @WorkerThread
    private static void persistCache(AdGroupConfig adConfig)
    {
        if (adConfig == null)
        {
            return;
        }
        
        // staleKey is dropped on every persist, before the index is rebuilt.
        MMKV mmkv = MmkvHelper.getMmkv(storeName);
        mmkv.remove(staleKey);
        
        StringBuilder strBuilder = new StringBuilder();
        
        // Items come before extras, and their priorities form the index in that order, joined by
        // the separator with none after the last one.
        List items = new ArrayList();
        
        if (adConfig.getItems() != null)
        {
            items.addAll(adConfig.getItems());
        }
        if (adConfig.getExtras() != null)
        {
            items.addAll(adConfig.getExtras());
        }
        try
        {
            // 更新索引
            for (int l = 0; l < items.size(); l++)
            {
                String priority =
                        ((AdGroupConfig.AdStrategy) items.get(l)).getPriority();
                strBuilder.append(priority);
                if (l != items.size() - 1)
                {
                    strBuilder.append(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                }
            }
            
            String index = strBuilder.toString();
            
            // The old index must be read before it is overwritten so that removeStaleKeys can
            // compare the two.
            String previousIndex = mmkv.decodeString(indexKey);
            mmkv.encode(indexKey, index);
            
            mmkv.encode(updateTimeKey, System.currentTimeMillis());
            
            removeStaleKeys(mmkv, previousIndex, index);
            
            LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + index);
        }
        catch (Exception e)
        {
            // Any failure is only logged, and the index and time may already have been written by
            // then.
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + e);
        }
    }
    
    /**
     * Checks cacheKey in MMKV, not the index that loadCache reads, so its answer can differ from
     * what getCachedData returns. A decode failure is reported and counts as no cache; resultInfo
     * is then still null.
     */
    public static boolean hasCache()
    {
        String result = null;
        boolean isEmpty;
        try
        {
            result = MmkvHelper.getMmkv(storeName).decodeString(cacheKey, null);
            isEmpty = TextUtils.isEmpty(result);
        }
        catch (Exception e)
        {
            AdErrorResult bean = new AdErrorResult();
            bean.resultInfo = result;
            bean.errorType =
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
            EventReporter4.reportCustomBean(bean);
            return false;
        }
        return !isEmpty;
    }
    
    /**
     * Returns null when the index is empty or missing. Otherwise it returns a new config whose
     * extras hold one parsed strategy per index key with non-empty data, while items stay unset.
     * An exception during parsing is reported, and the partly filled config is still returned. The
     * finally block logs the elapsed milliseconds whether or not loading failed.
     */
    private static AdGroupConfig loadCache()
    {
        MMKV mmkv = MmkvHelper.getMmkv(storeName);
        
        long currentTimeMillis = System.currentTimeMillis();
        AdGroupConfig result = null;
        
        try
        {
            String cachedKeys = mmkv.decodeString(indexKey);
            String[] keysArray =
                    !TextUtils.isEmpty(cachedKeys) ? cachedKeys.split(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{})) : null;
            if ((keysArray != null) && (keysArray.length != 0))
            {
                result = new AdGroupConfig();
                ArrayList<AdGroupConfig.AdStrategy> strategyList = new ArrayList<>();
                result.setExtras(strategyList);
                for (String key : keysArray)
                {
                    String data = mmkv.decodeString(key);
                    if (!TextUtils.isEmpty(data))
                    {
                        strategyList.add(JSON.parseObject(data,
                                AdGroupConfig.AdStrategy.class));
                    }
                }
            }
        }
        catch (Exception e)
        {
            AdErrorResult bean = new AdErrorResult();
            bean.resultInfo = e.getMessage();
            bean.errorType = StringDecoder.decode(new byte[]{(byte) -59, (byte) -65,
                    (byte) -123, (byte) -36, (byte) -67, (byte) -94, (byte) -48,
                    (byte) -73, (byte) -97, (byte) -44, (byte) -78, (byte) -123,
                    (byte) -44, (byte) -66, (byte) -81, (byte) -43, (byte) -103,
                    (byte) -82, (byte) -41, (byte) -96, (byte) -108},
                    new byte[]{});
            EventReporter4.reportCustomBean(bean);
        }
        finally
        {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{})
                            + (System.currentTimeMillis() - currentTimeMillis));
        }
        return result;
    }
    
    public static void updateItem(AdGroupConfig.AdStrategy param)
    {
        // Works on the very objects held by the memory cache, so setting the ad list updates
        // memory at once while saveItem persists the change.
        AdGroupConfig data = getCachedData();
        // A HashSet merges items and extras, so duplicates collapse according to AdStrategy's
        // equals and hashCode.
        Set<AdGroupConfig.AdStrategy> dataSet = new HashSet<>();
        if (data != null)
        {
            if (data.getItems() != null)
            {
                dataSet.addAll(data.getItems());
            }
            if (data.getExtras() != null)
            {
                dataSet.addAll(data.getExtras());
            }
        }
        // Nothing cached means nothing to update, and param is not added in that case.
        if (dataSet.size() <= 0)
        {
            return;
        }
        
        for (AdGroupConfig.AdStrategy item : dataSet)
        {
            // Every strategy whose priority matches is updated and saved, not just the first.
            if (param.getPriority().equals(item.getPriority()))
            {
                item.setAdList(param.getAdList());
                ThreadUtils3.removeFromQueue(
                        () -> saveItem(MmkvHelper.getMmkv(storeName), item));
                LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + item.getPriority()
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{}) + param.getAdList().size());
            }
        }
    }
    
    // 保存数据
    public static void addItem(AdGroupConfig.AdStrategy param)
    {
        // Writes param's JSON under its priority without touching the memory cache or the index,
        // so loadCache returns it only once a persisted index lists that priority.
        ThreadUtils3.removeFromQueue(() -> saveItem(MmkvHelper.getMmkv(storeName), param));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + param.getPriority() + StringDecoder.decode(new byte[]{},
                        new byte[]{})
                        + (param.getAdList() == null ? 0 : param.getAdList().size()));
    }
    
    public static void setCache(AdGroupConfig adConfig)
    {
        // A config without extras is ignored entirely, even if its items list is non-empty.
        if ((adConfig == null) || (adConfig.getExtras() == null) ||
                (adConfig.getExtras().isEmpty()))
        {
            return;
        }
        // Memory is updated synchronously, so getCachedData sees the new config before
        // persistCache has run.
        memoryCache.put(cacheKey, new SoftReference<>(adConfig));
        ThreadUtils3.removeFromQueue(() -> persistCache(adConfig));
    }
}
