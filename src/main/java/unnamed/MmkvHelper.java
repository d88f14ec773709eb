/*
 * Delegates named MMKV instance lookup to ProcessMmkvHelper.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvHelper {
    public static MMKV getMmkv(String name) {
        return ProcessMmkvHelper.getMmkv(name);
    }
}
