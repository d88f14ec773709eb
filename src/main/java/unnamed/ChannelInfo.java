package unnamed;

/**
 * 渠道信息：取值与附加名称
 */
public class ChannelInfo {
    private final String value;
    private final String name;

    public ChannelInfo(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }
}
