/*
 * Pairs a name with a nullable Boolean flag, so callers can tell an unset flag from false and can
 * match a state by its name.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 代表一个条件的布尔状态
 */
public class AdSlotState {
    public String name;
    /**
     * Null means unset: hasFlag reports false, and isFlagSet treats it as false.
     */
    public Boolean flag;

    public void setFlag(boolean b) {
        flag = b;
    }

    public boolean matchesName(String slotName) {
        // An empty or null query never matches, even when name is itself null or empty.
        if (TextUtils.isEmpty(slotName)) {
            return false;
        }
        return TextUtils.equals(name, slotName);
    }

    public void setName(String s) {
        name = s;
    }

    public boolean hasFlag() {
        return flag != null;
    }

    /**
     * 该状态是否为真。即：flag存在，且为true。
     * @return 是否真。
     */
    public boolean isFlagSet() {
        if (flag != null) {
            return flag;
        }
        return false;
    }
}
