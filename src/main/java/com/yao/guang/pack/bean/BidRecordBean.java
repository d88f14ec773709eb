package com.yao.guang.pack.bean;

/**
 * The best bid seen for one bid key (position type) within a day: who bid, at what price, for which request.
 */
public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceType;
    public String requestId;
    public int bidId;
    public double ecpm;
    public String adId;
    public boolean isShowed;
    public long requestTime;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceType, String requestId, int bidId, double ecpm, String adId, boolean isShowed, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceType = sourceType;
        this.requestId = requestId;
        this.bidId = bidId;
        this.ecpm = ecpm;
        this.adId = adId;
        this.isShowed = isShowed;
        this.requestTime = requestTime;
    }
}
