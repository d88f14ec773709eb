/*
 * Holds a keyed code and message with an absolute expiry time in epoch milliseconds. isValid is
 * true only while that time is later than now, and expire sets it to zero, so the value is invalid
 * from then on.
 */
package unnamed;

public class ExpiringValue {
    public String key;
    public int code;
    public String message;
    public long expireTime;

    public ExpiringValue(String key) {
        this.key = key;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void expire() {
        this.expireTime = 0;
    }
}
