/*
 * Holds a remote ad configuration: a group has two lists of AdStrategy, items and extras; each
 * strategy holds PlacementConfig entries, and each placement holds AdSlotConfig entries. The
 * classes only store values through getters and setters and validate nothing, so null lists and
 * any numbers are kept as given. Equality cascades down the tree, because list equals compares
 * elements in order through each nested class's equals, so two groups are equal only if every
 * level matches in the same order. Hash codes start from 59 and multiply by 59 per field, with 43
 * standing in for each null reference, matching what equals compares.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程配置广告策略类
 **/
public class AdGroupConfig {
    public final static int MAX_ITEMS = 5;
    public final static int MAX_EXTRAS = 2;

    /**
     * May be null; equals and hashCode treat null as a distinct value rather than as an empty
     * list.
     */
    private ArrayList<AdStrategy> items;

    private ArrayList<AdStrategy> extras;

    /**
     * Lets equals reject a subclass that narrows canEqual, keeping equality symmetric when an
     * AdGroupConfig is compared with such a subclass.
     */
    public boolean canEqual(Object other) {
        return other instanceof AdGroupConfig;
    }

    public ArrayList<AdStrategy> getItems() {
        return items;
    }

    public void setItems(ArrayList<AdStrategy> items) {
        this.items = items;
    }

    public ArrayList<AdStrategy> getExtras() {
        return extras;
    }

    public void setExtras(ArrayList<AdStrategy> extras) {
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdGroupConfig)) {
            return false;
        }
        AdGroupConfig other = (AdGroupConfig) o;
        // Asks the other object, not this one, so a subclass that overrides canEqual can refuse to
        // equal a plain AdGroupConfig.
        if (!other.canEqual(this)) {
            return false;
        }
        ArrayList<AdStrategy> thisItems = getItems();
        ArrayList<AdStrategy> otherItems = other.getItems();
        // A null list equals only another null list; otherwise ArrayList.equals compares size and
        // each element in order.
        if (thisItems == null ? otherItems != null : !thisItems.equals(otherItems)) {
            return false;
        }
        ArrayList<AdStrategy> thisExtras = getExtras();
        ArrayList<AdStrategy> otherExtras = other.getExtras();
        if (thisExtras == null ? otherExtras != null : !thisExtras.equals(otherExtras)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<AdStrategy> thisItems = getItems();
        // With both lists null the result is (43 + 59) * 59 + 43 = 6061, so every config with two
        // null lists shares one hash.
        int result = (thisItems == null ? 43 : thisItems.hashCode()) + 59;
        ArrayList<AdStrategy> thisExtras = getExtras();
        return result * 59 + (thisExtras != null ? thisExtras.hashCode() : 43);
    }

    @Override
    public String toString() {
        // Joins the results of StringDecoder.decode with the items and extras lists, whose own
        // toString in turn prints each nested AdStrategy.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getItems()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getExtras()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 广告策略
     */
    public static final class AdStrategy {

        /**
         * 闪屏 
         * splash
         * 插屏
         * interstitial
         */
        private int adType;

        /**
         * Takes part in equals and hashCode, unlike the comments above.
         */
        private String adName;

        /**
         * 策略的优先级
         */
        private String priority;

        /**
         * 广告配置列表
         */
        private ArrayList<PlacementConfig> adList;

        public ArrayList<PlacementConfig> getAdList() {
            return adList;
        }

        public void setAdList(ArrayList<PlacementConfig> adList) {
            this.adList = adList;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        /**
         * Compares priority, adList, adType and adName, the same four fields hashCode mixes, so
         * equal strategies always get equal hashes; no canEqual check is made here.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AdStrategy)) {
                return false;
            }
            AdStrategy other = (AdStrategy) o;
            // Priority is a String, so it is compared by text, not by numeric order.
            if (getPriority() == null ? other.getPriority() != null : !getPriority().equals(other.getPriority())) {
                return false;
            }
            ArrayList<PlacementConfig> thisAdList = getAdList();
            ArrayList<PlacementConfig> otherAdList = other.getAdList();
            if (thisAdList == null ? otherAdList != null : !thisAdList.equals(otherAdList)) {
                return false;
            }
            if (getAdType() != other.getAdType()) {
                return false;
            }
            String thisAdName = getAdName();
            String otherAdName = other.getAdName();
            if (thisAdName == null ? otherAdName != null : !thisAdName.equals(otherAdName)) {
                return false;
            }
            return true;
        }

        /**
         * Field order must stay in step with equals; changing which fields are mixed without
         * changing equals would break hash-based collections.
         */
        @Override
        public int hashCode() {
            int result = (getPriority() == null ? 43 : getPriority().hashCode()) + 59;
            ArrayList<PlacementConfig> thisAdList = getAdList();
            result = result * 59 + (thisAdList == null ? 43 : thisAdList.hashCode());
            // adType is added as a raw int, so different types shift the hash by their difference
            // times 59.
            result = result * 59 + getAdType();
            String thisAdName = getAdName();
            return result * 59 + (thisAdName != null ? thisAdName.hashCode() : 43);
        }

        @Override
        public String toString() {
            // Prints each field after a label from StringDecoder.decode; adList expands through
            // PlacementConfig.toString.
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdList()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPriority()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAdName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 广告配置
     */
    public static final class PlacementConfig {
        /**
         * 广告请求超时时间
         */
        private int timeout;

        /**
         * 最大加载广告的数量
         */
        private int count;

        /**
         * 限制该渠道每天展现的次数
         */
        private int limit;

        /**
         * 渠道名
         */
        private List<String> platforms;

        /**
         * 广告具体的配置信息
         */
        private ArrayList<AdSlotConfig> slots;

        /**
         * Not part of equals, hashCode or toString, so two placements that differ only in
         * minRatio, maxRatio or strategyId compare equal.
         */
        private double minRatio;

        private double maxRatio;

        private String strategyId;

        public double getMinRatio() {
            return minRatio;
        }

        public void setMinRatio(double minRatio) {
            this.minRatio = minRatio;
        }

        public double getMaxRatio() {
            return maxRatio;
        }

        public void setMaxRatio(double maxRatio) {
            this.maxRatio = maxRatio;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public ArrayList<AdSlotConfig> getSlots() {
            return slots;
        }

        public void setSlots(ArrayList<AdSlotConfig> slots) {
            this.slots = slots;
        }

        public List<String> getPlatforms() {
            return platforms;
        }

        public void setPlatforms(List<String> platforms) {
            this.platforms = platforms;
        }

        /**
         * Compares timeout, count, limit, slots and platforms; platforms is a List, so any List
         * implementation with the same strings in the same order matches.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof PlacementConfig)) {
                return false;
            }
            PlacementConfig other = (PlacementConfig) o;
            if (getTimeout() != other.getTimeout()) {
                return false;
            }
            if (getCount() != other.getCount()) {
                return false;
            }
            if (getLimit() != other.getLimit()) {
                return false;
            }
            ArrayList<AdSlotConfig> thisSlots = getSlots();
            ArrayList<AdSlotConfig> otherSlots = other.getSlots();
            if (thisSlots == null ? otherSlots != null : !thisSlots.equals(otherSlots)) {
                return false;
            }
            List<String> thisPlatforms = getPlatforms();
            List<String> otherPlatforms = other.getPlatforms();
            if (thisPlatforms == null ? otherPlatforms != null : !thisPlatforms.equals(otherPlatforms)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // With timeout, count and limit all zero this gives (59 * 59) * 59 = 205379 before the
            // two lists are mixed in.
            int result = ((getTimeout() + 59) * 59 + getCount()) * 59 + getLimit();
            ArrayList<AdSlotConfig> thisSlots = getSlots();
            result = result * 59 + (thisSlots == null ? 43 : thisSlots.hashCode());
            List<String> thisPlatforms = getPlatforms();
            return result * 59 + (thisPlatforms != null ? thisPlatforms.hashCode() : 43);
        }

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getTimeout()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getCount()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLimit()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getSlots()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlatforms()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 单个广告配置信息
     */
    public static class AdSlotConfig {
        /**
         * 权重
         */
        private int weight;

        private double ratio;

        /**
         * 范围
         */
        private int minLevel;

        /**
         * 范围
         */
        private int maxLevel;

        /**
         * Used by equals below so a subclass of this non-final class can opt out of equality with
         * the base type.
         */
        public boolean canEqual(Object other) {
            return other instanceof AdSlotConfig;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public void setMinLevel(int minLevel) {
            this.minLevel = minLevel;
        }

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public void setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
        }

        /**
         * Checks all four fields: weight, minLevel, ratio and maxLevel.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AdSlotConfig)) {
                return false;
            }
            AdSlotConfig other = (AdSlotConfig) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getWeight() != other.getWeight()) {
                return false;
            }
            if (getMinLevel() != other.getMinLevel()) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // agrees with the doubleToLongBits hash below.
            if (Double.compare(getRatio(), other.getRatio()) != 0) {
                return false;
            }
            return getMaxLevel() == other.getMaxLevel();
        }

        @Override
        public int hashCode() {
            int result = (getWeight() + 59) * 59 + getMinLevel();
            long ratioBits = Double.doubleToLongBits(getRatio());
            // Folds the 64-bit ratio into an int by XOR of its high and low halves; for weight 1,
            // minLevel 2, ratio 0.0 and maxLevel 3 the steps give 3542, then 208978, then
            // 12329702, and finally 12329705.
            return (result * 59 + (int) (ratioBits ^ ratioBits >>> 32)) * 59 + getMaxLevel();
        }

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getWeight()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getMinLevel()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getRatio()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + getMaxLevel()
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
