/*
 * Decides whether an ad position config item should be skipped because its ad platform has been
 * switched off in a local MMKV store. When it has, it logs a block of warnings that include the
 * platform and the ad id.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class AdPlatformFilter implements PlatformFilter {

    public static final String TAG = StringDecoder.decode(new byte[]{},
                                                        new byte[]{});


    /**
     * A null or empty platform is never treated as disabled. The read defaults to true, so a
     * platform with no stored entry stays enabled; for example, "abc" is looked up under the key
     * "ABC".
     */
    private boolean isPlatformDisabled(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return false;
        }
        // a platform is disabled when its upper-cased name is stored as false
        return !MmkvHelper.getMmkv(StringDecoder.decode(new byte[]{},
                                                              new byte[]{})).getBoolean(platform.toUpperCase(), true);
    }


    @Override
    public boolean shouldSkip(PositionConfigBean.PositionConfigItem item) {


        String platform = item.getAdPlatform();
        boolean forbid = isPlatformDisabled(platform);

        // Warnings are written only for skipped items, and the returned flag is the same value
        // either way.
        if (forbid) {
            LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{},
                                                   new byte[]{}));
            LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{},
                                                   new byte[]{}));
            LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{},
                                                   new byte[]{}) + platform + StringDecoder.decode(new byte[]{},
                                                                                                    new byte[]{}) + item.getAdId());
            LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{},
                                                   new byte[]{}));
            LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{},
                                                   new byte[]{}));
        }

        return forbid;
    }
}
