/*
 * Holds a string value and an int code with an expiry fixed at construction, one day (86,400,000
 * ms) after the current wall clock.
 */
package unnamed;

/**
 * 保存一个值及其代码，有效期为一天
 */
public class ValueData {

    public String value;
    public int code;
    public long expireTime;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // Absolute epoch milliseconds. 1000*60*60*24 = 86,400,000 fits in an int, so the product
        // does not overflow before it is widened to long.
        this.expireTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
    }

    @Override
    public String toString() {
        return "ValueData{value='" + value + "', code=" + code + ", expired=" + expireTime + "}";
    }
}
