/*
 * Computes a prefix from the current process name once and prepends it to every MMKV ID, so each
 * process opens its own store. When the name lacks the expected marker, the prefix is empty and
 * IDs pass through unchanged.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

/**
 * 根据当前进程名为 MMKV ID 加上前缀，使不同进程获取到不同的 MMKV 实例。
 */
public class ProcessMmkvHelper {

    private static String processSuffix;//由进程名得到的 MMKV ID 前缀，不匹配时为空串

    private static void initProcessSuffix() {
        // A non-null value, including the empty string, means the prefix is already computed.
        if (processSuffix != null) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        if (!processName.contains(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            processSuffix = "";
            return;
        }
        // replaceAll treats its first argument as a regular expression, not literal text.
        String simpleProcessName = processName.replaceAll(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        processSuffix = simpleProcessName + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static MMKV getMmkv(String mmkvId) {
        initProcessSuffix();
        return MMKV.mmkvWithID(processSuffix + mmkvId);
    }

}
