/*
 * Ad statistics record whose public fields fastjson binds by their JSONField names, each equal to
 * the field name. toString joins all seven fields in declaration order.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告相关状态存储
 */
public class AdStats {
    @JSONField(name = "dataTime")
    public long dataTime;

    /**
     * ARPU is kept as a String, as are both eCPM fields below, so these values keep whatever text
     * form the JSON gives them.
     */
    @JSONField(name = "realtimeAllArpu")
    public String realtimeAllArpu;

    @JSONField(name = "rewardVideoFinishCount")
    public long rewardVideoFinishCount; // 全部激励广告看完次数

    @JSONField(name = "todayRewardVideoFinishCount")
    public long todayRewardVideoFinishCount; // 今天激励广告看完次数

    @JSONField(name = "splashShowCount")
    public long splashShowCount;

    // 首次激励广告的ecpm价格
    @JSONField(name = "firstRewardVideoEcpm")
    public String firstRewardVideoEcpm;

    @JSONField(name = "lastRewardVideoEcpms")
    public String lastRewardVideoEcpms;


    @Override
    public String toString() {
        // The three String fields are each followed by a closing quote character, and the whole
        // text ends with a closing brace. The numeric fields get no quotes.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + dataTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + realtimeAllArpu + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardVideoFinishCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + todayRewardVideoFinishCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashShowCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + firstRewardVideoEcpm + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastRewardVideoEcpms + '\'' +
                '}';
    }
}
