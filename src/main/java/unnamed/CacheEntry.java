package unnamed;

/**
 * 微信登录结果：size 为结果码（0 成功），encoding 为错误信息，mimeType 为 access token，
 * lastModified 为 unionId，url 为 openId，cookie 为微信用户资料；fromCache 表示来自已登录用户。
 */
public class CacheEntry {

    private int size;
    private String encoding;
    private String mimeType;
    private String lastModified;
    private String url;
    private boolean fromCache;
    private Cookie cookie;

    public boolean isEmpty() {
        return size == 0;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public Cookie getCookie() {
        return cookie;
    }

    public void setCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * 微信用户资料：version 为性别，value 为头像地址，name 为昵称。
     */
    public static class Cookie {

        private int version;
        private String value;
        private String name;

        public void setVersion(int version) {
            this.version = version;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
