/*
 * Static helpers that answer app configuration questions by comparing a constant channel setting,
 * or the channel stored for the application, against decoded string values. isRegionAllowed first
 * honours an override from the component config provider and only falls back to the channel
 * comparisons when no override is given.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App设置
 */
public class AppSettingsUtil {

    /**
     * Builds a new mutable list of three decoded names on each call, so a caller may change its
     * copy without affecting later calls.
     */
    public static List<String> getPresetNames() {

        List<String> list = new ArrayList<>();

        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

        return list;
    }

    /**
     * 是否AG渠道配置
     */
    public static boolean isChannelSupported() {
        String channel = ObfuscatedConstants.settingStringAG;
        String[] blacklist = {};

        // Returns false as soon as the constant channel equals a listed entry; if no entry
        // matches, the method ends by returning true.
        for (String channelBlack : Arrays.asList(blacklist)) {
            if (channel.equals(channelBlack)) {
                String realChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel + StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        }
        String realChannel = StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + channel + StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }



    /**
     * 是否允许融合
     */
    public static boolean isRegionAllowed() {
        // A non-null override decides the answer outright, whether it is true or false; null means
        // no override, so the stored channel is checked instead.
        Boolean preControl = ComponentManager.Companion.getInstance().getConfigProvider().getRegionAllowedOverride();
        if (preControl != null) {
            return preControl;
        }
        String realChannel = ChannelStore.getChannel(AppHelper.getApplication());

        // Each check calls equals on the decoded value, so a null channel simply fails every
        // comparison and the method returns false; the first match returns true.
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(realChannel)){
            return true;
        }
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(realChannel)){
            return true;
        }
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(realChannel)){
            return true;
        }
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(realChannel)){
            return true;
        }
        return false;
    }





}
