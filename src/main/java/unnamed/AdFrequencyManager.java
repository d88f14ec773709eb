/*
 * Decides whether an ad placement may be shown, using frequency rules delivered as a JSON array.
 * updateRules parses the rules into an in-memory map keyed by placement and saves the raw string
 * to MMKV on a background task. getRules reloads that string lazily while the map is still null.
 * canShow looks up the placement's rule and reads a day limit and a count limit from its
 * dayAndTimes field. It compares them with the days since the user's creation time and a counter
 * from AppStateManager. Only rules with a user group that passes AdCodeUtils.matchesCurrentDigit
 * enter the map.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFrequencyManager {
    private final MMKV kvStore;
    /**
     * Null means the rules are not loaded yet, so getRules reads them from storage. Each
     * successful parse replaces it with a fresh map.
     */
    private Map<String,AdFrequencyRule> ruleMap = null;
    private static final String extraLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + AdFrequencyManager.class.getSimpleName();

    /**
     * A null string or a failed parse leaves the previous map in place. A rule enters only if at
     * least one of its groups passes matchesCurrentDigit, and a later rule with the same placement
     * overwrites an earlier one.
     */
    private void parseRules(String str) {
        if (str != null) {
            try {
                List<AdFrequencyRule> rules = JSON.parseArray(str, AdFrequencyRule.class);
                if(rules != null){
                    // The map is assigned before the loop. An exception inside the loop, such as
                    // iterating a null array from splitUserGroups, keeps the rules added so far
                    // and drops the rest.
                    ruleMap = new HashMap<>();
                    for(AdFrequencyRule rule: rules){
                        String[] groups = rule.splitUserGroups();
                        for(String group: groups){
                            if(AdCodeUtils.matchesCurrentDigit(group)){
                                ruleMap.put(rule.placement, rule);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    private Map<String,AdFrequencyRule> getRules(){
        if(ruleMap == null){
            // Reads with an empty default when nothing was saved. If parsing produces no map,
            // ruleMap stays null and the next call reads storage again.
            String rules = kvStore.decodeString(storeKey, "");
            parseRules(rules);
        }
        return  ruleMap;
    }
    public static AdFrequencyManager getInstance() {
        return AdFrequencyManager.SingletonHolder.getInstance();
    }
    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, on the first
     * getInstance call. The JVM runs that initialization once, even across threads.
     */
    private static final class SingletonHolder {
        private static final AdFrequencyManager INSTANCE = new AdFrequencyManager();

        private SingletonHolder() {
        }

        public static AdFrequencyManager getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Opens the MMKV instance that saveRules writes and getRules reads.
     */
    private AdFrequencyManager() {
        kvStore = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Write errors are swallowed, so a failed save keeps the previously stored string.
     */
    private void saveRules(String str) {
        try {
            kvStore.encode(storeKey, str);
        } catch (Exception e) {
        }
    }
    /**
     * Parsing runs first and synchronously, so canShow sees the new rules at once; only the write
     * to storage goes to TaskExecutor. Null or empty input changes nothing, and the raw string is
     * saved even when parsing failed.
     */
    public void updateRules(String str){
        if(!TextUtils.isEmpty(str)){
            parseRules(str);
            TaskExecutor.executeTask(() -> {
                saveRules(str);
            });
        }
    }
    // A placement is shown only within the first `day` days since the user was created,
    // and while the counter does not exceed `times` (-1 means no limit).
    public boolean canShow(String adPlacement){
        String logStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        String startStr = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Every path that does not reach a parsed rule for this placement ends in false.
        Map<String, AdFrequencyRule> rules = getRules();
        if(rules == null){
            String logStr1 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String logStr2 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String logStr3 = StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        if(rules.isEmpty()){
            String logStr1 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String logStr2 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String logStr3 = StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        if (rules.containsKey(adPlacement)) {
            AdFrequencyRule rule = rules.get(adPlacement);
            if(rule != null) {
                String log1 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                String dayAndTimes = rule.dayAndTimes;
                try{
                    String[] split = dayAndTimes.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A dayAndTimes value that is null, has no second part, or has a non-numeric
                    // part throws here. The catch below handles it and the method returns false.
                    int day = Integer.parseInt(split[0]);
                    int times = Integer.parseInt(split[1]);
                    String imgs = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + day;
                    String imgs1 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                    AppConfig2 userInfo = ConfigManager.getInstance().getConfig();
                    // Without a config the start time is now, so daysBetween is measured from now
                    // to now.
                    long ms = userInfo != null ? userInfo.createTime : System.currentTimeMillis();
                    long daysBetween = DateUtils2.daysBetween(ms,System.currentTimeMillis());
                    String imgs2 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + daysBetween + StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Days count from zero. With day = 3 the placement shows on days 0, 1 and 2
                    // and is refused from day 3 on.
                    if(daysBetween < day){
                        String imgs3 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + daysBetween;
                        boolean isShow = false;
                        if(times == -1){
                            String log3 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                            String line = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            return true;
                        }else{
                            long counter = AppStateManager.getCounter();
                            String log4 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + counter + StringDecoder.decode(new byte[]{}, new byte[]{});
                            // The bound is inclusive: with times = 5, a counter of 5 still shows
                            // and a counter of 6 does not.
                            if(counter <= times){
                                isShow = true;
                                String log5 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                            }else{
                                isShow = false;
                                String log6 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + daysBetween;

                            }
                            String line = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        return isShow;
                    }else{
                        String log2 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + daysBetween;
                        String line = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return false;
                    }

                }catch (Exception e){
                    String log3 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString();

                }
                String line = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }else{
                String log1 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                String log2 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                String logItem = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        } else {
            String log1 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String log2 = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String logItem = StringDecoder.decode(new byte[]{}, new byte[]{});

        }

        return false;
    }


    /**
     * fastjson binds these fields to the JSON keys named in the annotations. adPlacement fills
     * placement, which becomes the map key in parseRules.
     */
    public static class AdFrequencyRule{
        @JSONField(name = "userGroup")
        public String userGroup;
        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;

        @JSONField(name = "adPlacement")
        public String placement;
        /**
         * Returns null when userGroup is null. Iterating that null in parseRules throws and stops
         * the parse at this rule.
         */
        public String[] splitUserGroups(){
            if(userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

}
