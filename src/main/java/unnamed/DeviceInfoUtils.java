/*
 * Builds JSONObject payloads from app and device values and passes them to the EventTracker3
 * singleton, either merged into user info or sent as a report. It also provides helpers for
 * copying and case-insensitive merging of JSON objects, normalizing the manufacturer name, and
 * choosing between two ints. Keys come from StringDecoder.decode at each call, and the methods
 * hold no state, so they can be called in any order.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public  class DeviceInfoUtils {
    /**
     * Copies every key of src into dst. Before each put, the first dst key that matches ignoring
     * case is removed, so merging src {"name":2} into dst {"Name":1} leaves {"name":2}. An empty
     * src key skips the removal but is still put. Any exception ends the merge, and the remaining
     * keys are not copied.
     */
    public static void mergeJson(JSONObject src, JSONObject dst) {
        try {
            Iterator it1 = src.keys();
            while (it1.hasNext()) {
                String key1 = (String) it1.next();
                Iterator it2 = dst.keys();
                while (it2.hasNext()) {
                    String key2 = (String) it2.next();
                    if (!TextUtils.isEmpty(key1) && key1.toLowerCase().equals(key2.toLowerCase())) {
                        dst.remove(key2);
                        break;
                    }
                }
                dst.put(key1, src.get(key1));
            }
        } catch (Exception e) {
        }
    }

    public static void sendStatistics(JSONObject obj) {
        EventTracker3.getInstance().mergeUserInfo(obj);
    }

    /**
     * 上报用户标签
     */
    public static void reportDeviceInfo() {

        // Entries are added one at a time. A JSONException skips the rest, but the entries already
        // added are still merged at the end.
        JSONObject user = new JSONObject();
        try {
            user.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppSdk.getAppId());
            user.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppSdk.getAppId());
            user.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppSdk.getChannel());
            user.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppSdk.getChannel());
            user.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppUtils.getAppVersionCode());
            user.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventTracker3.getInstance().mergeUserInfo(user);
    }

    /**
     * 上报应用标签
     */
    public static void reportAppInfo() {
        // The report call sits inside the try, so a JSONException means nothing is reported.
        try {
            JSONObject prop = new JSONObject();
            prop.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppSdk.getAppId());
            prop.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppSdk.getChannel());
            prop.put(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    AppUtils.getAppName());
            EventTracker3.getInstance().report(prop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {

        String brand;
        // A null manufacturer falls back to a decoded default. Otherwise, surrounding whitespace
        // is trimmed before comparing.
        if (Build.MANUFACTURER == null) {
            brand = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else {
            brand = Build.MANUFACTURER.trim();
        }
        try {
            if (!TextUtils.isEmpty(brand)) {
                // Three decoded names are compared case-insensitively in turn. The first two
                // return a decoded replacement at once, and the third replaces brand before the
                // shared return. Any other value comes back as the trimmed manufacturer.
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(brand)) {
                    return StringDecoder.decode(new byte[]{},
                       new byte[]{});
                } else {
                    String secondBrand = StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                    if (secondBrand.equalsIgnoreCase(brand)) {
                        return StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                    }
                    String thirdBrand = StringDecoder.decode(
                            new byte[]{}, new byte[]{});

                    if (thirdBrand.equalsIgnoreCase(brand)) {
                        brand = StringDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                }
            }
        } catch (Exception e) {
        }
        return brand;
    }

    /**
     * Overwrites same-named keys exactly, without mergeJson's case-insensitive removal, so "Name"
     * and "name" can both end up in dst. A null src leaves dst unchanged.
     */
    public static void copyJson(JSONObject src, JSONObject dst) {
        if (src == null)
            return;
        try {
            Iterator it = src.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                dst.put(key, src.get(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns r2 when data is 0 or 2, and r otherwise. With r 5 and r2 9, data 2 gives 9 and data
     * 1 gives 5.
     */
    public static int chooseIfZeroOrTwo(int data, int r, int r2) {


        return (data == 0 || data == 2) ? r2 : r;
    }

    /**
     * Mirror of chooseIfZeroOrTwo: with r 5 and r2 9, data 2 gives 5 and data 1 gives 9.
     */
    public static int chooseIfNotZeroOrTwo(int data, int r, int r2) {

        return (data == 0 || data == 2) ? r : r2;
    }


}
