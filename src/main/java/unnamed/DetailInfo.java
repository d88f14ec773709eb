package unnamed;

/**
 * 渲染明细：类型与取值
 */
public class DetailInfo {
    private final int type;
    private final String value;

    public DetailInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
