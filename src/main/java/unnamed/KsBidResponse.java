/*
 * Data holder that fastjson fills from a bid response. Each @JSONField name binds a JSON key to a
 * field, for example "llsid" to sessionId. Every scalar field is a String, including bidEcpm and
 * ecpm, so callers parse numbers themselves.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class KsBidResponse {

    @JSONField(name = "requestId")
    public String requestId;
    @JSONField(name = "ksOriginResponse")
    public KsOriginResponse ksOriginResponse;

    public static class KsOriginResponse {

        /**
         * The JSON key "llsid" is stored under the name sessionId.
         */
        @JSONField(name = "llsid")
        public String sessionId;
        @JSONField(name = "result")
        public String result;
        @JSONField(name = "extra")
        public String extra;
        @JSONField(name = "egid")
        public String egid;
        @JSONField(name = "impAdInfo")
        public String impAdInfo;
        @JSONField(name = "cookie")
        public String cookie;
        @JSONField(name = "errorMsg")
        public String errorMsg;
        /**
         * Null if the key is absent; each entry holds one bid's creative, prices and win and loss
         * notice URLs.
         */
        @JSONField(name = "adBids")
        public List<AdBid> adBids;

        public static class AdBid {

            @JSONField(name = "creativeId")
            public String creativeId;
            @JSONField(name = "bidEcpm")
            public String bidEcpm;
            @JSONField(name = "ecpm")
            public String ecpm;
            @JSONField(name = "winNoticeUrl")
            public String winNoticeUrl;
            @JSONField(name = "lossNoticeUrl")
            public String lossNoticeUrl;
        }
    }
}
