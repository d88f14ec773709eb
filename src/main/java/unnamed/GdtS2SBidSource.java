/*
 * Builds a server-to-server bid request that describes the app, the ad slot, the screen and the
 * device, sends it, and hands a GDTS2SBiddingBean.Resp to a DownloadCallback. requestBid picks one
 * of two paths from the AdConfigManager bid flag. With the flag on, requestBidJson fills a
 * BidRequestBody and serializes it with fastjson. It posts that as a Volley JsonObjectRequest on
 * the shared queue and rebuilds the protobuf response from the JSON reply, field by field. With
 * the flag off, requestBidProto builds the protobuf request directly and posts it through
 * ProtobufRequest, which yields the protobuf response itself. A single instance is shared through
 * a static holder class.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通的s2s数据源
 */
public final class GdtS2SBidSource extends BaseNetRequester {

  /**
   * Holder idiom: the nested class is only initialized when its getInstance is first called, so
   * the single source is built lazily.
   */
  public static class InstanceHolder {

    /**
     * Created once, during class initialization of InstanceHolder, which the JVM runs under its
     * own lock, so concurrent first calls still see one instance.
     */
    private static final GdtS2SBidSource instance = new GdtS2SBidSource();

    private InstanceHolder() {}

    public static GdtS2SBidSource getInstance() {
      return instance;
    }
  }

  public static GdtS2SBidSource getInstance() {
    return GdtS2SBidSource.InstanceHolder.getInstance();
  }

  /**
   * Private so the holder's instance is the only one; appContext, used by requestBidProto, is not
   * declared here and comes from BaseNetRequester.
   */
  private GdtS2SBidSource() {
    super(AppSdk.getApplication());
  }

  @Override
  public String getRequestTag() {
    return null;
  }

  /**
   * 请求广告
   *
   * @param appId    供应商id
   * @param tagId    供应商广告位id
   * @param adSpace  外部广告位id
   * @param callback 回调
   */
  public void requestBid(String appId, String tagId, String adSpace, String ip,
      DownloadCallback<GDTS2SBiddingBean.Resp> callback) {
    // ip reaches the server only on the JSON path; requestBidProto has no parameter for it, so the
    // protobuf request carries no IP.
    if (AdConfigManager.getInstance().isBidEnabled()) {
      requestBidJson(appId, tagId, adSpace, ip, callback);
    } else {
      requestBidProto(appId, tagId, adSpace, callback);
    }
  }

  private void requestBidProto(String appId, String tagId, String adSpace,
      DownloadCallback<GDTS2SBiddingBean.Resp> callback) {
    final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
    // Connection codes: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6; any other type NetworkUtils reports
    // keeps 0, and 3 is never produced. For example, a phone on Wi-Fi sends 2.
    int connectionType = 0;
    if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
      connectionType = 1;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
      connectionType = 2;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
      connectionType = 4;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
      connectionType = 5;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
      connectionType = 6;
    }

    // Each externally sourced string goes through nullToEmpty because protobuf setters throw
    // NullPointerException on null. The impression's video size uses the app screen height and
    // width. The device uses the full screen height but the app screen width.
    final GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
        .setExt(GDTS2SBiddingBean.Ext.newBuilder()
            .setBuyerId(StringUtils.nullToEmpty(adSpace))
            .build())
        .setApp(GDTS2SBiddingBean.App.newBuilder()
            .setId(StringUtils.nullToEmpty(appId))
            .setBundle(StringUtils.nullToEmpty(AppUtils.getAppPackageName()))
            .setName(StringUtils.nullToEmpty(AppUtils.getAppName()))
            .build())
        .addImp(GDTS2SBiddingBean.Imp.newBuilder()
            .setBidfloorcur(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .setTagid(StringUtils.nullToEmpty(tagId))
            .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                .setH(ScreenUtils.getAppScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .build())
            .build())
        .setDevice(GDTS2SBiddingBean.Device.newBuilder()
            .setUa(StringUtils.nullToEmpty(DeviceInfo.getUserAgent()))
            .setH(ScreenUtils.getScreenHeight())
            .setW(ScreenUtils.getAppScreenWidth())
            .setConnectiontype(connectionType)
            .setIfa(StringUtils.nullToEmpty(
                DeviceInfo.getImei(AppSdk.getApplication())))
            .setMake(StringUtils.nullToEmpty(Build.MANUFACTURER))
            .setModel(StringUtils.nullToEmpty(Build.MODEL))
            .setOsv(StringUtils.nullToEmpty(Build.VERSION.RELEASE))
            .setOs(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .setDevicetype(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                .setCountry(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build())
            .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                .setOaid(StringUtils.nullToEmpty(
                    AppSdk.getParamBuilder().getOaid()))
                .setAndroidId(StringUtils.nullToEmpty(
                    DeviceInfoUtils2.getUniqueId(AppSdk.getApplication())))
                .build())
            .build())
        .build();

    // 广告请求
    final String url = DeviceInfoUtils2.buildUniqueToken(DeviceInfoUtils2.getModeLabel(),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Posts req to the URL built just above and parses the reply against the Resp default
    // instance. The success log is built only when logging is on, because printToString renders
    // the whole message; the response is then passed on unchanged. On error, e.getMessage() is
    // forwarded as is and may be null.
    final ProtobufRequest<GDTS2SBiddingBean.Resp> client = ProtobufRequest.newBuilder(appContext,
            GDTS2SBiddingBean.Resp.getDefaultInstance())
        .setRequestMessage(req)
        .setUrl(url)
        .setMethod(Request.Method.POST)
        .setSuccessListener(response -> {
          // 请求成功
          if (LogUtils.isEnabled()) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
                    + JsonFormat.printToString(response));
          }
          callback.onSuccess(response);
        })
        .setErrorListener(e -> {
          // 请求失败
          callback.onFailure(e.getMessage());
        })
        .build();
    client.send();
  }

  /**
   * Unlike the protobuf path, values are not passed through nullToEmpty. A null field is left
   * null, and fastjson's default serialization omits it from the JSON body instead of sending an
   * empty string.
   */
  private void requestBidJson(String appId, String tagId, String adSpace, String ip,
      DownloadCallback<GDTS2SBiddingBean.Resp> callback) {
    final BidRequestBody req = new BidRequestBody();
    // The request id and the single impression's id both take the same session id, tying the only
    // impression to this request.
    req.requestId = EventReporter4.getSessionId();

    final BidRequestBody.Impression impInfo = new BidRequestBody.Impression();
    impInfo.impId = EventReporter4.getSessionId();
    impInfo.bidFloorCurrency = StringDecoder.decode(new byte[]{}, new byte[]{});

    final BidRequestBody.Impression.FormatSize videoInfo = new BidRequestBody.Impression.FormatSize();
    videoInfo.height = ScreenUtils.getAppScreenHeight();
    videoInfo.width = ScreenUtils.getAppScreenWidth();
    impInfo.video = videoInfo;

    // tagId is passed as given, with no null substitution.
    impInfo.tagId = tagId;
    // imp
    final List<BidRequestBody.Impression> impList = new ArrayList<>();
    impList.add(impInfo);
    req.imp = impList;

    final BidRequestBody.AppInfo app = new BidRequestBody.AppInfo();
    app.appId = appId;
    app.bundle = AppUtils.getAppPackageName();
    app.name = AppUtils.getAppName();
    req.app = app;

    final BidRequestBody.DeviceData device = new BidRequestBody.DeviceData();
    device.userAgent = DeviceInfo.getUserAgent();
    device.height = ScreenUtils.getScreenHeight();
    device.width = ScreenUtils.getAppScreenWidth();
    // Same mapping as requestBidProto (ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6), with an explicit
    // else giving 0 for every other network type.
    final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
    if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
      device.connectionType = 1;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
      device.connectionType = 2;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
      device.connectionType = 4;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
      device.connectionType = 5;
    } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
      device.connectionType = 6;
    } else {
      device.connectionType = 0;
    }
    device.ifa = DeviceInfo.getImei(AppSdk.getApplication());
    // didMd5 is derived from the ifa value just read, so the two identifiers always describe the
    // same device.
    device.didMd5 = HashUtils2.md5(device.ifa, false);
    // The caller-supplied ip exists only in this path; the server sees whatever string was passed,
    // including null.
    device.ip = ip;

    final BidRequestBody.DeviceData.GeoData geo = new BidRequestBody.DeviceData.GeoData();
    geo.country = StringDecoder.decode(new byte[]{}, new byte[]{});
    device.geo = geo;

    device.make = Build.MANUFACTURER;
    device.model = Build.MODEL;
    device.os = StringDecoder.decode(new byte[]{}, new byte[]{});
    device.osVersion = Build.VERSION.RELEASE;
    device.deviceType = StringDecoder.decode(new byte[]{}, new byte[]{});
    device.language = StringDecoder.decode(new byte[]{}, new byte[]{});
    final BidRequestBody.DeviceData.ExtData deviceExt = new BidRequestBody.DeviceData.ExtData();
    deviceExt.oaid = AppSdk.getParamBuilder().getOaid();
    deviceExt.androidId = DeviceInfoUtils2.getUniqueId(AppSdk.getApplication());
    device.ext = deviceExt;
    req.device = device;

    // ext
    final BidRequestBody.Placement ext = new BidRequestBody.Placement();
    // adSpace fills ext.id here; the protobuf path puts the same value in Ext.buyerId.
    ext.id = adSpace;
    req.ext = ext;

    // 广告请求
    final String url = ServerHost.get() != null ? ServerHost.get() : StringDecoder.decode(new byte[]{}, new byte[]{});
    // Covers building the body and enqueueing: any exception before the request is queued is
    // reported through onFailure with its message.
    try {
      // fastjson produces the JSON text, which is re-parsed into an org.json JSONObject because
      // Volley's JsonObjectRequest takes that type as its body.
      final JSONObject reqObj = new JSONObject(JSON.toJSONString(req));
      // Request logging: two verbose markers frame the target URL and the full request body.
      LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
      LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}) + reqObj.toString());
      LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The request goes on the shared default queue, so its listeners run only after the network
      // call completes.
      NetworkRequestManager.getDefaultQueue(AppSdk.getApplication())
          .add(new JsonObjectRequest(
              Request.Method.POST,
              url,
              reqObj,
              response -> {
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Rebuilds a Resp so both paths give callers the same type. Every optString
                // default is "" so missing keys become empty strings rather than nulls, which
                // protobuf setters would reject.
                try {
                  final GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                      .setId(response.optString(
                          StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                      .setBidid(response.optString(
                          StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                      .setCur(response.optString(
                          StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                      .setToken(response.optString(
                          StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                      .setNbr(response.optString(
                          StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                  // A missing or empty seat array leaves the response without seats, but onSuccess
                  // is still called.
                  final JSONArray seatbid = response.optJSONArray(
                      StringDecoder.decode(new byte[]{}, new byte[]{}));
                  if (seatbid != null && seatbid.length() > 0) {
                    for (int i = 0; i < seatbid.length(); i++) {
                      final JSONObject item = seatbid.optJSONObject(i);
                      // Entries that are not JSON objects are skipped. Each object adds exactly
                      // one SeatBid, even when its bid array is missing or empty.
                      if (item != null) {
                        final GDTS2SBiddingBean.SeatBid.Builder sb = GDTS2SBiddingBean.SeatBid.newBuilder()
                            .setSeat(item.optString(
                                StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                        final JSONArray bid = item.optJSONArray(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (bid != null && bid.length() > 0) {
                          for (int j = 0; j < bid.length(); j++) {
                            final JSONObject b = bid.optJSONObject(j);
                            if (b != null) {
                              // Non-object bid entries are skipped; each remaining entry becomes
                              // one Bid on the current seat.
                              sb.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                  .setPrice(Double.parseDouble(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                                      StringDecoder.decode(new byte[]{}, new byte[]{}))))
                                  .setLurl(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setNurl(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setId(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setImpid(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setCid(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setCrid(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setBundle(b.optString(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                  .setH(b.optInt(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                                      req.device.height))
                                  .setW(b.optInt(
                                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                                      req.device.width))
                                  .build());
                            }
                          }
                        }
                        // The seat is added only after all its bids are collected, since the
                        // SeatBid builder is built once here.
                        builder.addSeatbid(sb.build());
                      }
                    }
                  }
                  // Reached only if every seat and bid parsed; one bad price discards everything
                  // built so far.
                  callback.onSuccess(builder.build());
                } catch (Exception e) {
                  // 信息解析失败
                  callback.onFailure(e.getMessage());
                }
              },
              error -> {
                // Starts from a decoded constant so that a null error still yields a message;
                // error.getMessage() replaces it and may itself be null.
                String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (error != null) {
                  errMsg = error.getMessage();
                }
                // 请求失败
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Failure logging mirrors the success logging: URL, then the error message, framed
                // by verbose markers.
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The same message that was logged is passed to the caller.
                callback.onFailure(errMsg);
              })
          );
    } catch (Exception e) {
      // Covers failures before enqueueing, for example if the serialized body cannot be re-parsed
      // as JSON; the message may be null.
      callback.onFailure(e.getMessage());
    }
  }
}
