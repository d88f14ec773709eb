/*
 * Plain mutable record of one ad's identifiers, price, tracking URLs and state flags; expireTime
 * is boxed, so it may be null when unset.
 */
package unnamed;

import java.util.List;

public class AdInfo2 extends AdConfig2 {
    public String sdkVersion;
    public String posId;
    public String appId;
    public String adSource;
    public String requestId;
    public String price;
    public String errorMsg;
    public List<String> trackUrls;
    public boolean hasCache;
    public boolean isSkipped;
    public boolean isClicked;
    public boolean isExposed;
    public Long expireTime;
    public String title2;
    public int statusCode;
}
