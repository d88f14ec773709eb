package unnamed;

/**
 * 服务端下发的应用配置（由 fastjson 解析，缓存在 MMKV）
 */
public class AppConfig2 {
    /** 神策用户属性值 */
    public String profileValue;
    /** 创建时间 */
    public long createTime;
}
