/*
 * Records which app package an ad click led to and when, along with a free-form name, and decides
 * whether the click is more than three days old.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AdClickRecord {

    /**
     * 跳转应用包名
     */
    @SerializedName("adAppPackageName")
    private String packageName;
    /**
     * 点击时间
     */
    @SerializedName("clickTime")
    private long clickTime;
    /**
     * Has no SerializedName, unlike the two fields above, and is left out of toString.
     */
    private String name;

    public String getPackageName() {
        return packageName;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isExpired() {
        long currTime = System.currentTimeMillis();
        // 72 * 60 * 60 * 1000 is 259,200,000 ms, which fits in an int. A click at time T counts as
        // expired from T + 72 h onward, and a record whose clickTime was never set (0) is always
        // expired.
        return currTime - clickTime >= 72 * 60 * 60 * 1000;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) +
                packageName + "'" +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                clickTime +
                '}';
    }
}
