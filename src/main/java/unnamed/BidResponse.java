package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Represents a bid response in the advertising network.
 */
public class BidResponse {
    /**
     * The token associated with the bid response.
     */
    @JSONField(name = "token")
    public String token;

    /**
     * The reason why no bid was made, if applicable.
     */
    @JSONField(name = "nbr")
    public String noBidReason;

    /**
     * A list of SeatBid objects representing the bid details.
     */
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    /**
     * Represents details about seats in a bid.
     */
    public static class SeatBid {
        /**
         * A list of Bid objects representing individual bids.
         */
        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * Represents an individual bid.
         */
        public static class Bid {
            /**
             * The price of the bid.
             */
            @JSONField(name = "price")
            public String price;

            /**
             * The winning notice URL.
             */
            @JSONField(name = "nurl")
            public String winUrl;

            /**
             * The losing notice URL.
             */
            @JSONField(name = "lurl")
            public String lossUrl;
        }
    }
}
