/*
 * Maps an ad loader to a coarse ad format with a two-level lookup: first the source's name, then
 * its numeric ad type. The table is built once in the static initializer. Each block creates one
 * inner map from platform-specific type codes to AdSourceType and files it under a decoded source
 * name. resolve falls back to OTHER whenever any step of the lookup fails, so callers never
 * receive null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeMapper {

    /**
     * The outer key is the source name as returned by getSourceName, and the inner key is the
     * loader's numeric ad type. A code only has meaning within one source: 6 is REWARD_VIDEO in
     * the first table but INTERACTION in the second.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        {
            // The map is registered before it is filled. The stored value is this same reference,
            // so the puts below still land in the registered table.
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            // Several codes can share a format: here 3, 5 and 7 all become FEED. A code not
            // listed, such as 4, resolves to OTHER.
            map.put(3, AdSourceType.FEED);
            map.put(5, AdSourceType.FEED);
            map.put(6, AdSourceType.REWARD_VIDEO);
            map.put(7, AdSourceType.FEED);
            map.put(8, AdSourceType.SPLASH);
            map.put(9, AdSourceType.INTERACTION);
            map.put(10, AdSourceType.BANNER);
            map.put(11, AdSourceType.INTERACTION);
            map.put(12, AdSourceType.FULL_VIDEO);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            map.put(1, AdSourceType.INTERACTION);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(4, AdSourceType.FEED);
            map.put(5, AdSourceType.FULL_VIDEO);
            map.put(6, AdSourceType.INTERACTION);
            map.put(7, AdSourceType.SPLASH);
            map.put(8, AdSourceType.FEED);
            map.put(12, AdSourceType.INTERACTION);
            map.put(15, AdSourceType.INTERACTION);
            map.put(16, AdSourceType.FEED);
            map.put(17, AdSourceType.FEED);
            map.put(20, AdSourceType.BANNER);
            map.put(21, AdSourceType.BANNER);
            map.put(23, AdSourceType.BANNER);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            map.put(2, AdSourceType.SPLASH);
            map.put(3, AdSourceType.FEED);
            // Entries are not in numeric order (9 sits between 3 and 4), which has no effect on a
            // HashMap.
            map.put(9, AdSourceType.FEED);
            map.put(4, AdSourceType.FEED);
            map.put(5, AdSourceType.FEED);
            map.put(6, AdSourceType.REWARD_VIDEO);
            map.put(7, AdSourceType.BANNER);
            map.put(8, AdSourceType.INTERACTION);
            map.put(10, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            map.put(1, AdSourceType.REWARD_VIDEO);
            map.put(2, AdSourceType.FEED);
            map.put(3, AdSourceType.INTERACTION);
            map.put(4, AdSourceType.BANNER);
            map.put(5, AdSourceType.FULL_VIDEO);
            map.put(6, AdSourceType.SPLASH);
            map.put(7, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            map.put(1, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            map.put(1, AdSourceType.FEED);
            map.put(2, AdSourceType.INTERACTION);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.SPLASH);
            map.put(5, AdSourceType.REWARD_VIDEO);
            map.put(6, AdSourceType.FULL_VIDEO);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            map.put(1, AdSourceType.REWARD_VIDEO);
            map.put(2, AdSourceType.FULL_VIDEO);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.FEED);
            map.put(5, AdSourceType.FEED);
            // This source maps code 6 to OTHER explicitly, the same result resolve gives for an
            // unlisted code.
            map.put(6, AdSourceType.OTHER);
            map.put(7, AdSourceType.SPLASH);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), map);
            map.put(1, AdSourceType.REWARD_VIDEO);
            map.put(2, AdSourceType.INTERACTION);
            map.put(3, AdSourceType.FEED);
            map.put(4, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), map);
            map.put(1, AdSourceType.SPLASH);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(3, AdSourceType.FULL_VIDEO);
            map.put(5, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), map);
            map.put(1, AdSourceType.SPLASH);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(3, AdSourceType.FULL_VIDEO);
            map.put(4, AdSourceType.INTERACTION);
            map.put(5, AdSourceType.BANNER);
            map.put(6, AdSourceType.FEED);
            map.put(7, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> map = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), map);
            map.put(1, AdSourceType.SPLASH);
            map.put(2, AdSourceType.REWARD_VIDEO);
            map.put(4, AdSourceType.INTERACTION);
            map.put(5, AdSourceType.BANNER);
            map.put(8, AdSourceType.FEED);
        }

        {
            // This source gets an empty table, so every ad type from it falls through to OTHER.
            HashMap<Integer, AdSourceType> integerAdSourceTypeMap = new HashMap<>();
            sourceTypeMap.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), integerAdSourceTypeMap);
        }
    }

    /**
     * A null source, a NoopAdLoader source, a source name with no table, or a type code missing
     * from the table all end at OTHER. Example: a loader whose source name keys the first table
     * and whose type is 8 resolves to SPLASH; the same loader with type 4 resolves to OTHER.
     */
    public static AdSourceType resolve(AdLoader loader) {
        AdSourceType type = null;
        // NoopAdLoader is excluded even when it carries a real platform name, so a placeholder
        // never borrows that platform's mapping.
        if (null != loader.getAdSource()
                && !(loader.getAdSource() instanceof NoopAdLoader)) {
            Map<Integer, AdSourceType> sourceTypes = sourceTypeMap.get(loader.getAdSource().getSourceName());
            if (null != sourceTypes) {
                type = sourceTypes.get(loader.getAdType());
            }
        }
        if (null == type) {
            type = AdSourceType.OTHER;
        }
        return type;
    }
}
