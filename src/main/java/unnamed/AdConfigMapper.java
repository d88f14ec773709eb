package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdConfigMapper {
    public static AdConfig6 toGlobalConfig(GlobalConfigBeanPb.Resp pb) {
        if (pb == null) {
            return null;
        }
        AdConfig6 targetBean = new AdConfig6();

        // 设置基本属性
        targetBean.isUserMustang = pb.getUserMustang();
        targetBean.projectId = pb.getProjectId();
        targetBean.wiPrice = String.valueOf(pb.getWiPrice());
        targetBean.faPrice = String.valueOf(pb.getFaPrice());
        targetBean.appSourceConfig = pb.getAppSourceConfig();
        targetBean.uploadRate = pb.getUploadRate();
        targetBean.uploadMissPosition = pb.getUploadMissPositionList();
        targetBean.closePositionList = pb.getClosePositionListList();
        targetBean.filterEventList = pb.getFilterEventListList();
        targetBean.bidCacheTime = pb.getBidCacheTime();

        // 设置复杂属性
        targetBean.positionAdTypeConfigs = toPositionAdTypes(pb.getPositionAdTypeConfigsList());
        targetBean.impressionLimits = toImpressionLimits(pb.getImpressionLimitsList());
        targetBean.adReqFreqConfigDto = toAdReqFreqConfig(pb.getAdReqFreqConfigDto());
        targetBean.basePoolConfigList = toPoolConfigs(pb.getBasePoolConfigListList());
        targetBean.highPoolConfigList = toPoolConfigs(pb.getHighPoolConfigListList());
        targetBean.ip = pb.getIp();

        targetBean.ksMediaId = pb.getKsMediaId();
        targetBean.waterfallDropNum = pb.getWaterfallDropNum();
        targetBean.bidRateConfig = toWaterfallParallel(pb.getWaterfallParallelNum());
        targetBean.bidCacheLimit = pb.getBidCacheLimit();
        targetBean.waterfallDropNum = pb.getWaterfallDropNum();
        targetBean.bidRateConfig = toWaterfallParallel(pb.getWaterfallParallelNum());

        if (AppSdk.isDebugMode()) {
            TaskExecutor.executeTask(() -> {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(targetBean));
            });
        }
        return targetBean;
    }

    private static List<AdConfig6.PositionAdTypeConfig> toPositionAdTypes(List<GlobalConfigBeanPb.PositionAdTypeConfig> pb) {
        if (pb == null) {
            return null;
        }
        List<AdConfig6.PositionAdTypeConfig> targetList = new ArrayList<>();
        for (GlobalConfigBeanPb.PositionAdTypeConfig p : pb) {
            AdConfig6.PositionAdTypeConfig j = ((AdConfig6.PositionAdTypeConfig) null).defaultConfig();
            try {
                j.adType = Integer.parseInt(p.getAdType());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
            if (p.getExpireTime()>0) {
                j.expireTime = p.getExpireTime();
            }
            if (p.getOverTime()>0) {
                j.overTime = p.getOverTime();
            }
            targetList.add(j);
        }
        return targetList;
    }

    private static List<AdConfig6.PlatformLimit> toPlatformLimits(List<GlobalConfigBeanPb.PlatformLimitVO> pb) {
        if (pb == null) {
            return null;
        }
        List<AdConfig6.PlatformLimit> targetList = new ArrayList<>();
        for (GlobalConfigBeanPb.PlatformLimitVO p : pb) {
            AdConfig6.PlatformLimit j = new AdConfig6.PlatformLimit();
            j.limitedBidding = p.getLimitedBidding();
            j.limitedPlatform = p.getLimitedPlatform();
            j.limitedTime = p.getLimitedTime();
            targetList.add(j);
        }
        return targetList;
    }

    private static List<AdConfig6.ImpressionLimit> toImpressionLimits(List<GlobalConfigBeanPb.ImpressionLimitVO> pb) {
        if (pb == null) {
            return null;
        }
        List<AdConfig6.ImpressionLimit> targetList = new ArrayList<>();
        for (GlobalConfigBeanPb.ImpressionLimitVO p : pb) {
            AdConfig6.ImpressionLimit j = new AdConfig6.ImpressionLimit();
            j.adPositionType = p.getAdPositionType();
            j.platformLimits = toPlatformLimits(p.getPlatformLimitsList());
            targetList.add(j);
        }
        return targetList;
    }

    private static PositionConfigBean.PositionConfigItem toPositionConfigItem(AdConfigProto.AdConfigResp.AdRuleConfig pb) {
        if (pb == null) return null;
        PositionConfigBean.PositionConfigItem targetBean = new PositionConfigBean.PositionConfigItem();
        if (!TextUtils.isEmpty(pb.getAdId())) {
            targetBean.setAdId(pb.getAdId());
        }
        if (!TextUtils.isEmpty(pb.getAdName())) {
            targetBean.setAdName(pb.getAdName());
        }
        if (!TextUtils.isEmpty(pb.getAdPlatform())) {
            targetBean.setAdPlatform(pb.getAdPlatform());
        }
        if (pb.getAdStyle() != 0) {
            targetBean.setAdStyle(pb.getAdStyle());
        }
        targetBean.setAdType(pb.getAdType());
        if (!TextUtils.isEmpty(pb.getAdTypeName())) {
            targetBean.setAdTypeName(pb.getAdTypeName());
        }
        targetBean.setOpenShare(pb.getOpenShare());
        targetBean.setPriorityS(pb.getOutSort());
        targetBean.setProperty(pb.getProperty());
        targetBean.setRevealEcpm(pb.getRevealEcpm());
        targetBean.setShakeStatus(pb.getShakeStatus());
        targetBean.setThirdEcpm(pb.getEcpm());
        targetBean.setUseIcon(pb.getUseIcon());
        targetBean.setWeightL(pb.getInSort());
        return targetBean;
    }

    private static List<AdConfig6.PositionPrice> toHighPriceRecycleFields(List<GlobalConfigBeanPb.HighPriceUnShowRecycleField> pb) {
        if (pb == null) {
            return null;
        }
        List<AdConfig6.PositionPrice> targetList = new ArrayList<>();
        for (GlobalConfigBeanPb.HighPriceUnShowRecycleField p : pb) {
            AdConfig6.PositionPrice j = new AdConfig6.PositionPrice();
            j.ecpm = p.getEcpm();
            j.positionType = p.getPositionType();
            targetList.add(j);
        }
        return targetList;
    }

    public static PositionConfigBean toPositionConfigBean(AdConfigProto.AdConfigResp pb) {
        if (pb == null) {
            return null;
        }
        PositionConfigBean targetBean = new PositionConfigBean();

        // 设置复杂属性
        if (pb.getConfigsList() != null && pb.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig d : pb.getConfigsList()) {
                items.add(toPositionConfigItem(d));
            }
            targetBean.setAdConfig(items);
        }
        targetBean.setAdPositionType(pb.getAdPositionType());
        if (!TextUtils.isEmpty(pb.getAdPositionTypeName())) {
            targetBean.setAdPositionTypeName(pb.getAdPositionTypeName());
        }
        if (!TextUtils.isEmpty(pb.getAdPosName())) {
            targetBean.setAdPosName(pb.getAdPosName());
        }
        if (!TextUtils.isEmpty(pb.getCrowdId())) {
            targetBean.setAudienceId(pb.getCrowdId());
        }
        if (pb.getBidConfigsList() != null && pb.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig d : pb.getBidConfigsList()) {
                items.add(toPositionConfigItem(d));
            }
            targetBean.setBidConfigs(items);
        }
        targetBean.setCacheEmptyAutoPush(pb.getCacheAfterShow());
        targetBean.setCacheNotEmptyAutoBidding(pb.getPriceRatioStatus());
        if (!TextUtils.isEmpty(pb.getCpAdPosId())) {
            targetBean.setCpAdPosId(pb.getCpAdPosId());
        }
        if (!TextUtils.isEmpty(pb.getCrowdId())) {
            targetBean.setCrowdId(pb.getCrowdId());
        }
        targetBean.setEnableCache(pb.getSupportCacheStatus());
        targetBean.setEnableCacheHighEcpmAdPool(pb.getHighStatus());
        targetBean.setIntervalTime((int) pb.getIntervalTime());
        if (pb.getLimitAdIdList() != null && pb.getLimitAdIdList().size() > 0) {
            targetBean.setLimitAdId(new ArrayList<>(pb.getLimitAdIdList()));
        }
        if (pb.getLimitPlatformList() != null && pb.getLimitPlatformList().size() > 0) {
            targetBean.setLimitPlatform(new ArrayList<>(pb.getLimitPlatformList()));
        }
        if (!TextUtils.isEmpty(pb.getLimitStg())) {
            targetBean.setLimitStg(pb.getLimitStg());
        }
        if (pb.getModuleId() != 0) {
            targetBean.setModuleId(String.valueOf(pb.getModuleId()));
        }
        if (!TextUtils.isEmpty(pb.getModuleName())) {
            targetBean.setModuleName(pb.getModuleName());
        }
        targetBean.setMuted(pb.getMuted());
        if (!TextUtils.isEmpty(pb.getStgId())) {
            targetBean.setStgId(pb.getStgId());
        }
        if (!TextUtils.isEmpty(pb.getStgName())) {
            targetBean.setStgName(pb.getStgName());
        }
        targetBean.setUsePreStg(pb.getUsePreStg());
        if (!TextUtils.isEmpty(pb.getVrAdPosId())) {
            targetBean.setVAdPosId(pb.getVrAdPosId());
        }
        if (!TextUtils.isEmpty(pb.getVrAdPosName())) {
            targetBean.setVadPosName(pb.getVrAdPosName());
        }
        targetBean.setAlgStrategy(pb.getAlgStrategy());
        if (pb.getPredictEcpmMapMap() != null && pb.getPredictEcpmMapCount() > 0) {
            targetBean.setPredictEcpmMap(new HashMap<>(pb.getPredictEcpmMapMap()));
        }
        targetBean.setPredictId(pb.getPredictId());
        targetBean.setFillAdTargetNum(Math.max(1, pb.getFillAdTargetNum()));
        targetBean.setBidEcpmLimit(pb.getBidShowTargetEcpm());
        targetBean.setAutoStrategyType(pb.getStrategyAudienceType());
        targetBean.setAutoStrategyId(pb.getAutoStrategyId());
        targetBean.setIp(pb.getIp());
        targetBean.setBidStrategyType(pb.getRealTimeBidType());
        return targetBean;
    }

    private static AdConfig6.BidRateConfig toWaterfallParallel(GlobalConfigBeanPb.WaterfallParallel pb) {
        if (pb == null) {
            return null;
        }
        AdConfig6.BidRateConfig targetBean = new AdConfig6.BidRateConfig();
        targetBean.csjParallelNum = pb.getCsjParallelNum();
        targetBean.gdtParallelNum = pb.getGdtParallelNum();
        targetBean.baiduParallelNum = pb.getBaiduParallelNum();
        targetBean.ksParallelNum = pb.getKsParallelNum();
        targetBean.elsePlatformParallelNum = pb.getElsePlatformParallelNum();
        return targetBean;
    }

    private static List<AdConfig6.PoolConfig> toPoolConfigs(List<GlobalConfigBeanPb.PoolConfig> pb) {
        if (pb == null) {
            return null;
        }
        List<AdConfig6.PoolConfig> targetList = new ArrayList<>();
        for (GlobalConfigBeanPb.PoolConfig p : pb) {
            AdConfig6.PoolConfig j = new AdConfig6.PoolConfig();
            j.adType = p.getAdType();
            j.poolId = p.getPoolId();
            j.positionId = p.getPositionIdList();
            targetList.add(j);
        }
        return targetList;
    }

    private static AdConfig6.AdReqFreqConfig toAdReqFreqConfig(GlobalConfigBeanPb.AdReqFreqConfigDto pb) {
        if (pb == null) {
            return null;
        }
        AdConfig6.AdReqFreqConfig targetBean = new AdConfig6.AdReqFreqConfig();
        targetBean.fillSkipRate = pb.getFillSkipRate();
        targetBean.fillAudience = new ArrayList<>(pb.getFillAudienceList());
        targetBean.freqTime = pb.getFreqTime();
        targetBean.freqAdIdCeil = pb.getFreqAdIdCeil();
        targetBean.shareEcpm = (double) pb.getShareEcpm();
        targetBean.shareStatus = pb.getShareStatus();
        targetBean.mergeStatus = pb.getMergeStatus();
        targetBean.firstUnshowRecycleStatus = pb.getFirstUnshowRecycleStatus();
        targetBean.highPriceUnShowRecycleFields = toHighPriceRecycleFields(pb.getHighPriceUnShowRecycleFieldsList());
        targetBean.highPriceCacheTime = pb.getHighPriceCacheTime();
        targetBean.highPriceBackendNotify = pb.getHighPriceBackendNotify();
        targetBean.highPriceUnshowRecycleStatus = pb.getHighPriceUnshowRecycleStatus();
        targetBean.bidCacheStatus = pb.getBidCacheStatus();
        if (pb.getUnusedSharePoolPositionListCount() > 0) {
            targetBean.unusedSharePoolPositionList = new ArrayList<>(pb.getUnusedSharePoolPositionListList());
        }
        targetBean.clientBid = pb.getClientBid();
        return targetBean;
    }
}
