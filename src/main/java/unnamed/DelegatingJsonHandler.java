/*
 * Passes filter calls on to a wrapped AdFilter; when no delegate was given, it always answers
 * false.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 解析代理
 */
public class DelegatingJsonHandler implements AdFilter {

    private final AdFilter mDelegate;

    public DelegatingJsonHandler(AdFilter delegate) {
        mDelegate = delegate;
    }

    @Override
    public boolean filter(String s, JSONObject jsonObject) {
        if (mDelegate != null) {
            return mDelegate.filter(s, jsonObject);
        }
        return false;
    }
}
