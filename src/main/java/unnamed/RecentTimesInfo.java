package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class RecentTimesInfo {
    /**
     * The recent times value.
     */
    @JSONField(name = "recentTimes")
    public int recentTimes;

    /**
     * The beyond percent value.
     */
    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    /**
     * Returns a string representation of this object.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + recentTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + beyondPercent + '\'' + '}';
    }
}
