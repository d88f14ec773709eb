package com.yao.guang.adcore.ad.data;

import java.util.List;

/**
 * The high-eCPM pool config (AdConfigManager3.loadHighEcpmConfig): the pools to keep filled, the pools whose
 * config failed, and the bottom (fallback) pools that BottomAdPoolManager keeps.
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /**
     * One pool: its position config plus how many ads it keeps (minCacheCount), the retry delay that grows
     * from minDuration to maxDuration seconds over stepCount attempts, and the lowest bidding eCPM it takes.
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public int minCacheCount;
        public int stepCount;
        public int minDuration;
        public int maxDuration;
        public Double bidLimitEcpm;
        /** Why the pool's config failed (an ErrorPositionConfigItem). */
        public String errorMsg;

        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
