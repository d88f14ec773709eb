package unnamed;

/**
 * 服务端返回的用户资料（由 fastjson 解析，缓存在 MMKV）
 */
public class UserInfo2 {
}
