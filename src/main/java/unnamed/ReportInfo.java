/*
 * Holds the fields of one ad report: source, event, position id, loader and three flags. The
 * constructor is private, so instances come only from ReportInfoBuilder. Strings the builder never
 * sets stay null and booleans stay false. After build, only prependPosId can change a field.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ReportInfo {
    private String sourceName;
    private String eventName;
    private String posId;
    private boolean isSuccess;
    private AdLoader loader;
    private boolean hasCache;
    private boolean isPreload;

    /**
     * Only the nested builder can create instances.
     */
    private ReportInfo() {}

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getPosId() {
        return posId;
    }

    public boolean isPreload() {
        return isPreload;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public String getEventName() {
        return eventName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean hasCache() {
        return hasCache;
    }

    /**
     * Mutates the built object in place, and Java string concatenation turns a null side into the
     * text "null"; prefix "a" with a null posId gives "anull".
     */
    public void prependPosId(String prefix) {
        posId = prefix + posId;
    }

    public static final class ReportInfoBuilder {

        private String sourceName;
        private String eventName;
        private String posId;
        private boolean isSuccess;
        private AdLoader loader;
        private boolean hasCache;
        private boolean isPreload;

        /**
         * Reached only through create, so every builder starts with a position id, possibly null.
         */
        private ReportInfoBuilder(String posId) {
            this.posId = posId;
        }

        /**
         * Replaces the id given to create.
         */
        public ReportInfoBuilder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public ReportInfoBuilder loader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public ReportInfoBuilder sourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public ReportInfoBuilder success(boolean val) {
            this.isSuccess = val;
            return this;
        }

        public ReportInfoBuilder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public ReportInfoBuilder hasCache(boolean hasCache) {
            this.hasCache = hasCache;
            return this;
        }

        public ReportInfoBuilder preload(boolean isPreload) {
            this.isPreload = isPreload;
            return this;
        }

        /**
         * Each call returns a new object, so one builder can produce several reports; the loader
         * is shared by reference, not copied.
         */
        public ReportInfo build() {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.posId = this.posId;
            reportInfo.eventName = this.eventName;
            reportInfo.sourceName = this.sourceName;
            reportInfo.loader = this.loader;
            reportInfo.isPreload = this.isPreload;
            reportInfo.isSuccess = this.isSuccess;
            reportInfo.hasCache = this.hasCache;
            return reportInfo;
        }

        public static ReportInfoBuilder create(String posId) {
            return new ReportInfoBuilder(posId);
        }
    }
}
