package unnamed;

/**
 * 第三方授权登录得到的用户资料（微信授权返回的各字段）以及按该资料发起请求时附带的参数。
 */
public class AdLoadResult {
    public String openId;
    public String unionId;
    public String accessToken;
    public String refreshToken;
    public String expiresIn;
    public String uid;
    public String nickname;
    public String gender;
    public String avatarUrl;
    public String city;
    public String country;

    public String position;
    public String slotId;
    public String adType;
    public String width;
    public String height;
    public String source;
    public String extra;
}
