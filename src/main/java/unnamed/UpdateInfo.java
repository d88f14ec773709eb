/*
 * Holds one app update description: its title, notes, download link, version code and name, the
 * package md5, and flags for ignoring or forcing the update. The getters and setters do no checks.
 * Strings default to null, the version code to 0, and both flags to false.
 */
package unnamed;

public class UpdateInfo {
    private String updateTitle; // 更新标题
    private String updateContent; // 更新内容
    private String updateUrl; // 更新链接
    private int versionCode; // 更新版本号
    private String versionName; // 更新版本名称
    private boolean ignore; // 是否忽略
    private boolean forced; // 是否强制升级
    private String md5; // 安装包的 md5

    public String getUpdateTitle() {
        return updateTitle;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Lists forced, content, URL, version code, version name and ignore; the title and md5 are
        // not part of the text.
        return "Update{" +
                ", forced=" + forced +
                ", updateContent='" + updateContent + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", ignore=" + ignore +
                '}';
    }
}
