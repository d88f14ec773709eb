package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一档激励视频次数区间 [startVideoTimes, endVideoTimes] 及其 ecpm 门槛（ThresholdEvaluator 读取）。
 */
public class VideoAdInfo {

    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;

    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;

    @JSONField(name = "ecpm")
    public String ecpm;
}
