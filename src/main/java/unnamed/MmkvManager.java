package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * MMKV 的入口：启动时初始化，按 ID 取实例（ID 经 ProcessMmkvHelper 加上进程前缀），清除时清空取过的全部实例。
 */
public class MmkvManager {

    private static final MmkvManager INSTANCE = new MmkvManager();

    private final Set<String> mmkvIds = new LinkedHashSet<>();

    private MmkvManager() {
    }

    public static MmkvManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        MMKV.initialize(AppHelper.getApplication());
    }

    public synchronized MMKV getMmkv(String mmkvId) {
        mmkvIds.add(mmkvId);
        return ProcessMmkvHelper.getMmkv(mmkvId);
    }

    public MMKV getStore(String mmkvId) {
        return getMmkv(mmkvId);
    }

    public synchronized void clearAll() {
        for (String mmkvId : mmkvIds) {
            ProcessMmkvHelper.getMmkv(mmkvId).clearAll();
        }
    }
}
