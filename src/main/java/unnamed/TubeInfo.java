/*
 * Plain data holder for a tube's author, title, episode counts, play count, cover URL and finished
 * flag, plus an opaque detailParam object. The fields are mapped to JSON keys through fastjson
 * @JSONField annotations; the key isFinished maps to the field finished. copy builds a
 * field-by-field duplicate without detailParam, and toString joins decoded labels with the field
 * values.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class TubeInfo {

    public TubeInfo() {

    }

    /**
     * 复制除详情参数以外的字段
     */
    public static TubeInfo copy(TubeInfo tubeInfo) {
        // Every field except detailParam is copied, so detailParam stays null in the result.
        // Passing null throws a NullPointerException at the first field read.
        TubeInfo result = new TubeInfo();
        result.authorId = tubeInfo.authorId;
        result.authorName = tubeInfo.authorName;
        result.tubeId = tubeInfo.tubeId;
        result.tubeName = tubeInfo.tubeName;
        result.totalEpisodeCount = tubeInfo.totalEpisodeCount;
        result.playCount = tubeInfo.playCount;
        result.coverUrl = tubeInfo.coverUrl;
        result.finished = tubeInfo.finished;
        result.freeEpisodeCount = tubeInfo.freeEpisodeCount;
        result.unlockEpisodeCount = tubeInfo.unlockEpisodeCount;
        return result;
    }

    /**
     * 作者id
     */
    @JSONField(name = "authorId")
    public String authorId;
    /**
     * 作者名称
     */
    @JSONField(name = "authorName")
    public String authorName;
    /**
     * 短剧id
     */
    @JSONField(name = "tubeId")
    public long tubeId;
    /**
     * 短剧标题
     */
    @JSONField(name = "tubeName")
    public String tubeName;
    /**
     * 总共多少集
     */
    @JSONField(name = "totalEpisodeCount")
    public int totalEpisodeCount;
    /**
     * 总共多少播放或者热度
     */
    @JSONField(name = "playCount")
    public long playCount;
    /**
     * 封面
     */
    @JSONField(name = "coverUrl")
    public String coverUrl;
    /**
     * 是否完结
     */
    @JSONField(name = "isFinished")
    public boolean finished;
    /**
     * 免费集
     */
    @JSONField(name = "freeEpisodeCount")
    public int freeEpisodeCount;

    /**
     * 已解锁集
     */
    @JSONField(name = "unlockEpisodeCount")
    public int unlockEpisodeCount;

    /**
     * This field is excluded from copy. Its type is Object, so whatever the JSON parser produces
     * for this key is stored without conversion.
     */
    @JSONField(name = "kSTubeDetailParam")
    public Object detailParam;

    @Override
    public String toString() {
        // Joins decoded label fragments with each field value in declaration order. The
        // string-typed fields are followed by a quote character, and the text ends with a closing
        // brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + authorId + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + authorName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + tubeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tubeName + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalEpisodeCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + playCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + coverUrl + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + finished + StringDecoder.decode(new byte[]{}, new byte[]{}) + freeEpisodeCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + unlockEpisodeCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + detailParam + '}';
    }
}
