package unnamed;

/**
 * The device values that parts of the SDK hand to AppSdk (putFlag: the query id, putText: the OAID, putParam: the
 * unique id) and that others read back.
 */
public class RecordHolder {

    private String secondary;
    private String quinary;
    private String senary;
    private String sign;
    private String version;
    private String channel;

    public void setSecondary(String value) {
        secondary = value;
    }

    public String getQueryId() {
        return secondary;
    }

    public void setQuinary(String value) {
        quinary = value;
    }

    public String getOaid() {
        return quinary;
    }

    public void setSenary(String value) {
        senary = value;
    }

    public String getSenary() {
        return senary;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public String build() {
        return channel;
    }

    public String getDescription() {
        return secondary + "/" + quinary + "/" + senary;
    }
}
