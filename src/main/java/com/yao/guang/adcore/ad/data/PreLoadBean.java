package com.yao.guang.adcore.ad.data;

import java.util.List;

/**
 * The preload config (AdConfigManager3.loadPreLoadConfig): how many positions load at once and which.
 */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
