package unnamed;

import java.util.List;

/**
 * The body of a GDT server-side bid request sent as JSON.
 */
public class BidRequestBody {

    public String requestId;
    public List<Impression> imp;
    public AppInfo app;
    public DeviceData device;
    public Placement ext;

    public static class Impression {
        public String impId;
        public String bidFloorCurrency;
        public FormatSize video;
        public String tagId;

        public static class FormatSize {
            public int height;
            public int width;
        }
    }

    public static class AppInfo {
        public String appId;
        public String bundle;
        public String name;
    }

    public static class DeviceData {
        public String userAgent;
        public int height;
        public int width;
        public int connectionType;
        public String ifa;
        public String didMd5;
        public String ip;
        public GeoData geo;
        public String make;
        public String model;
        public String os;
        public String osVersion;
        public String deviceType;
        public String language;
        public ExtData ext;

        public static class GeoData {
            public String country;
        }

        public static class ExtData {
            public String oaid;
            public String androidId;
        }
    }

    public static class Placement {
        public String id;
    }
}
