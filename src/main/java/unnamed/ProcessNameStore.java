/*
 * Holds a list of package names, persisted as one delimited string in a preference store. The list
 * is loaded in the constructor and rewritten by updateNames only when its contents change.
 * currentName walks the list and returns the first entry installed on the device, while
 * getInstance lazily builds one shared instance with double-checked locking.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 名称列表存储类。列表有变化时才写入存储。
 * 外面再调用{@link #currentName()} 获取列表中第一个已安装的应用包名。
 */
public class ProcessNameStore {

    /**
     * Declared volatile so the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile ProcessNameStore instance;
    private PreferenceStore store;
    private List<String> names;

    public ProcessNameStore() {
        store = new PreferenceStore(AppSdk.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String curstr = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(curstr)) {
            // Arrays.asList gives a fixed-size list backed by the split array, and names stays
            // null when nothing was stored.
            names = Arrays.asList(curstr.split(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static ProcessNameStore getInstance() {
        ProcessNameStore ins = instance;
        if (ins == null) {
            synchronized (ProcessNameStore.class) {
                ins = instance;
                if (ins == null) {
                    ins = new ProcessNameStore();
                    instance = ins;
                }
            }
        }
        return ins;
    }

    /**
     * 查找当前设备已安装的应用包名
     *
     * @return 查找到的包名
     */
    public String currentName() {
        // Returns null when the list is null or empty or no entry is installed, and list order
        // sets priority.
        String packageName = null;
        if (names != null && names.size() > 0) {
            Iterator<String> iterator = names.iterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                if (AppUtils3.isAppInstalled(AppSdk.getApplication(), str)) {
                    packageName = str;
                    break;
                }
            }
        }
        return packageName;
    }

    /**
     * 更新包名
     *
     * @param list 新的名称列表
     * @return 是否有更新。true表示更新了存储中的列表。
     */
    public boolean updateNames(List<String> list) {
        int size = names != null ? names.size() : 0;
        // A null list counts as size zero, so null and an empty list compare as equal.
        boolean same = size == (list != null ? list.size() : 0);
        if (same) {
            // Checks that every stored name appears in the new list without counting duplicates,
            // so [a, a, b] and [a, b, b] are treated as the same.
            if (size > 0) {
                Iterator<String> iterator = names.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    boolean flag = false;
                    Iterator<String> iterator1 = list.iterator();
                    while (iterator1.hasNext()) {
                        String str1 = iterator1.next();
                        if (str1.equals(str)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        same = false;
                        break;
                    }
                }
            }
        }

        // The new list replaces the old one even when unchanged, so later calls use the caller's
        // list object.
        names = list;

        if (!same) {
            StringBuffer sb = new StringBuffer();
            if (list != null) {
                for (String str : list) {
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    sb.append(str);
                }
            }
            store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
        }
        return !same;
    }
}
