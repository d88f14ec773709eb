/*
 * Plain data tree that fastjson maps to JSON: each field's @JSONField name sets its key. The
 * nested classes sit under the request as app, device (with geo and its own ext), the imp list
 * with optional video, and ext. Nullable fields use reference or boxed types, so fastjson's
 * default of leaving out null fields drops them when unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 竞价请求体（OpenRTB 风格）。
 */
public class BidRequest {

    /**
     * 广告请求 ID。
     */
    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "ext")
    public RequestExt ext;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "imp")
    public List<Impression> imp;

    /**
     * 币种列表。
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> cur;

    /** 竞价请求扩展字段，如 opensdk_ver、support_h265 等。 */
    public static class RequestExt {
        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVer;

        /**
         * Boolean, not boolean, so an unset flag is left out of the JSON instead of being written
         * as false.
         */
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;
    }

    /** 应用信息。 */
    public static class App {
        /**
         * The JSON key id maps to appId here, to requestId on the request and to impId on
         * Impression.
         */
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "name")
        @Nullable
        public String name;

        @JSONField(name = "bundle")
        public String bundle;
    }

    /** 设备信息。 */
    public static class Device {
        @JSONField(name = "ua")
        public String userAgent;

        /**
         * Primitive int: an unset value is written as 0 rather than omitted; the same holds for
         * the int h and w fields.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * The only field given a default, so every new Device carries an os value until it is
         * overwritten.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "didmd5")
        public String didMd5;

        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class Geo {
            @JSONField(name = "lat")
            public String latitude;

            /**
             * long is a Java keyword, so the JSON key long maps to longitude; both coordinates are
             * strings, so they are written as JSON strings.
             */
            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "country")
            public String country;
        }

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }
    }

    /** 广告位。 */
    public static class Impression {
        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "video")
        @Nullable
        public Video video;

        public static class Video {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;

            /**
             * Durations are boxed so they can be omitted, while the primitive w and h are always
             * written.
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
        }
    }
}
