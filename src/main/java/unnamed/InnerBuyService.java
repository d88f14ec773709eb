/*
 * Implements the in-app purchase functions on top of AdApiClient, which sends requests and takes
 * Volley callbacks. Buy time, token, query time and a per-device user key are kept both in fields
 * and in an MMKV store, so purchase status survives restarts. The constructor loads those fields.
 * queryUserInfo answers from them or asks the server and writes the result back. purchase hands
 * the order response to PayOrderCallback, which saves the buy time here and later reports the
 * outcome through reportPayResult. The order and list queries send whatever userId holds, which is
 * null until setUserId runs.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyService implements FunctionInnerBuy {

	/**
	 * Context for the device info lookup and the installed-app check, and the context handed to ad
	 * loading through getApplication.
	 */
	private Application application;
	private String userId;
	/**
	 * Buy time of the current user; zero means no purchase is known, and any positive value
	 * short-circuits queryUserInfo.
	 */
	private long cachedBuyTime;
	/**
	 * Token from the last purchase query or verified key; empty means none, which sends
	 * requestUserToken to the server.
	 */
	private String cachedToken;
	/**
	 * Wall-clock millis of the last successful server query, compared by day in queryUserInfo.
	 */
	private long cacheTime;
	/**
	 * User key saved with the last result; if it differs from the key computed now, the stored
	 * data belongs to another device, app or channel.
	 */
	private String lastUserKey;
	private AdApiClient api;

	/**
	 * Store and key names used by clearCache and saveBuyTime; the constructor and response
	 * callbacks decode their names inline instead.
	 */
	private static final String CACHE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
	private static final String KEY_BUY_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
	private static final String KEY_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
	private static final String KEY_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});
	private static final String KEY_USER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

	public InnerBuyService(Application app) {
		this.application = app;
		this.api = new AdApiClient(app);
		// Restores the cache; lastUserKey is read without a default, so on first run it may be
		// null, and TextUtils.isEmpty then skips the user-switch check.
		MMKV mmkv = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.cachedBuyTime = mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
		this.cacheTime = mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.cachedToken = mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
		this.lastUserKey = mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void queryUserInfo(final SuccessCallback<InnerUserInfo> successCb) {
		// 用户切换时清空旧缓存
		if (!TextUtils.isEmpty(lastUserKey) && !buildUserKey().equals(lastUserKey)) {
			clearCache();
			cachedBuyTime = 0L;
			cachedToken = "";
			cacheTime = 0L;
		}

		// 有缓存直接返回
		if (cachedBuyTime > 0L) {
			InnerUserInfo result = new InnerUserInfo();
			result.lliil11II(cachedBuyTime);
			result.iIliII11(cachedToken);
			successCb.onSuccess(result);
			return;
		}
		// Reached only when the buy time is zero: a query earlier the same day that found no
		// purchase is reused. For example, cacheTime at 09:00 and now 18:00 the same day returns
		// buy time 0 with no request, while the next day a new request goes out.
		if (cacheTime > 0L && ServerClock2.isSameDay(System.currentTimeMillis(), cacheTime)) {
			InnerUserInfo result = new InnerUserInfo();
			result.lliil11II(cachedBuyTime);
			result.iIliII11(cachedToken);
			successCb.onSuccess(result);
			return;
		}

		// 请求服务器获取购买状态
		this.api.postEmptyPayload(
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					String token = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
					long buyTime = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
					String tk = StringDecoder.decode(new byte[]{}, new byte[]{});
					// A token equal to this decoded marker is treated as no token and is stored as
					// empty.
					if (tk.equals(token)) {
						token = "";
					}
					InnerUserInfo result = new InnerUserInfo();
					result.lliil11II(buyTime);
					result.iIliII11(token);
					// Fields and MMKV are updated together, and the current user key is saved so
					// the next call's user-switch check compares against it.
					setCachedBuyTime(buyTime);
					setCachedToken(token);
					setCacheTime(System.currentTimeMillis());
					MMKV mmkv = ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
					mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), buyTime);
					mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
					mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), getCacheTime());
					mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), getUserKey());
					successCb.onSuccess(result);
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network failure is still reported as success, with buy time 0 and an empty
					// token; nothing is cached, so the next call retries.
					InnerUserInfo result = new InnerUserInfo();
					result.lliil11II(0L);
					result.iIliII11("");
					successCb.onSuccess(result);
				}
			}
		);
	}

	@Override
	public void createOrder(Commodity params, SuccessCallback<OrderResult> successCb, AdCallback errorCb) {
		Activity activity = ActivityUtils.getTopActivity();
		// Always uses the top activity and type 1.
		purchase(activity, 1, params, successCb, errorCb);
	}

	@Override
	public void purchase(Activity activity, int adType, Commodity params, final SuccessCallback<OrderResult> successCb, final AdCallback errorCb) {
		// 校验类型参数
		if (adType != 0 && adType != 1 && adType != 2) {
			errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
			return;
		}
		// type 0 等同于 1
		final int payType = (adType == 0) ? 1 : adType;
		// 创建订单
		this.api.postFullPayload(
			this.userId,
			params.iilIIlIlI(),
			params.Illi1ili(),
			payType,
			params.iIliII11(),
			new PayOrderCallback(this, errorCb, payType, successCb, activity),
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Order creation failures are logged with their code and forwarded; no pay
					// report is sent on this path.
					ErrorInfo err = ErrorInfo.fromVolleyError(error);
					AdLogReporter.reportErrorCode(err.getCode(), StringDecoder.decode(new byte[]{}, new byte[]{}) + err.getMessage());
					errorCb.onLoaded(err);
				}
			}
		);
	}

	@Override
	public void requestUserToken(final String authKey, final SuccessCallback<String> successCb, final AdCallback errorCb) {
		// An empty key fails before any request; this is the only branch that tolerates a null
		// errorCb.
		if (TextUtils.isEmpty(authKey)) {
			if (errorCb != null) {
				errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
			}
			return;
		}
		// 已验证直接返回
		if (!TextUtils.isEmpty(cachedToken)) {
			if (cachedToken.equals(authKey)) {
				successCb.onSuccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
			} else {
				errorCb.onLoaded(new ErrorInfo(2, StringDecoder.decode(new byte[]{}, new byte[]{})));
			}
			return;
		}
		// 向服务器验证
		this.api.postRequiredText(authKey, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Status 1 accepts the key and caches it in the field and in MMKV; 2 and 3 pass
				// their own codes through; anything else, including a missing field read as 0,
				// maps to code 0.
				int status = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
				switch (status) {
					case 1:
						setCachedToken(authKey);
						ProcessMmkvHelper.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}))
							.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), authKey);
						successCb.onSuccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
						break;
					case 2:
						errorCb.onLoaded(new ErrorInfo(2, StringDecoder.decode(new byte[]{}, new byte[]{})));
						break;
					case 3:
						errorCb.onLoaded(new ErrorInfo(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
						break;
					default:
						errorCb.onLoaded(new ErrorInfo(0, StringDecoder.decode(new byte[]{}, new byte[]{})));
						break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures use code 500 with Volley's message.
				errorCb.onLoaded(new ErrorInfo(500, error.getMessage()));
			}
		});
	}

	@Override
	public void queryPaymentResult(Commodity params, final SuccessCallback<OrderResult> successCb, final AdCallback errorCb) {
		// A particular package must be installed before the result is queried.
		boolean installed = AppUtils3.isAppInstalled(this.application, StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (!installed) {
			errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
			return;
		}
		this.api.postTextAndId(
			this.userId,
			params.iilIIlIlI(),
			2,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject data) {
					if (data == null) {
						errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
						return;
					}
					String encryptedConfig = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
					String orderId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
					// The buy time is saved before decryption, so it persists even if the config
					// fails; a missing field stores 0.
					long buyTime = data.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
					saveBuyTime(buyTime);
					try {
						// Any exception from decryption or config loading becomes code -1, after
						// the buy time has already been saved.
						String config = CipherUtil.decryptString(encryptedConfig);
						ServiceRegistry.getService(AdSdkBridge.class).loadConfig(AppSdk.getApplication(), config);
						OrderResult payResult = new OrderResult();
						payResult.Illi1ili(orderId);
						successCb.onSuccess(payResult);
					} catch (Exception e) {
						e.printStackTrace();
						errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					errorCb.onLoaded(ErrorInfo.fromVolleyError(error));
				}
			}
		);
	}

	@Override
	public void queryPurchaseList(final SuccessCallback<JSONArray> successCb, final AdCallback errorCb) {
		this.api.postOptionalPayload(
			this.userId,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject data) {
					// A missing or non-array field gives -1; an empty array still counts as
					// success.
					JSONArray products = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
					if (products != null) {
						successCb.onSuccess(products);
					} else {
						errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					errorCb.onLoaded(ErrorInfo.fromVolleyError(error));
				}
			}
		);
	}

	@Override
	public void queryCommodities(final SuccessCallback<JSONArray> successCb, final AdCallback errorCb) {
		// A null product id leaves any filtering to AdApiClient.
		queryCommoditiesByType(null, successCb, errorCb);
	}

	@Override
	public void queryCommoditiesByType(String productId, final SuccessCallback<JSONArray> successCb, final AdCallback errorCb) {
		this.api.postOptionalQuery(
			productId,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject data) {
					JSONArray products = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
					if (products != null) {
						successCb.onSuccess(products);
					} else {
						errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					errorCb.onLoaded(ErrorInfo.fromVolleyError(error));
				}
			}
		);
	}

	@Override
	public void queryOrderStatus(String orderId, final SuccessCallback<OrderStatus> successCb, final AdCallback errorCb) {
		this.api.postSearchText(orderId, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject data) {
				// fastjson maps the whole response onto OrderStatus; a null result gives -1.
				OrderStatus status = JSON.parseObject(data.toString(), OrderStatus.class);
				if (status != null) {
					successCb.onSuccess(status);
				} else {
					errorCb.onLoaded(new ErrorInfo(-1, StringDecoder.decode(new byte[]{}, new byte[]{})));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorCb.onLoaded(ErrorInfo.fromVolleyError(error));
			}
		});
	}

	@Override
	public String getUserId() {
		return this.userId;
	}

	private void clearCache() {
		// clearAll wipes every key in this store, not only those this class writes.
		MMKV mmkv = ProcessMmkvHelper.getMmkv(CACHE_NAME);
		mmkv.clearAll();
	}

	/**
	 * Stores the buy time with the current user key but leaves the token and cacheTime untouched.
	 */
	public void saveBuyTime(long buyTime) {
		this.cachedBuyTime = buyTime;
		MMKV mmkv = ProcessMmkvHelper.getMmkv(CACHE_NAME);
		mmkv.encode(KEY_BUY_TIME, buyTime);
		mmkv.encode(KEY_USER_KEY, buildUserKey());
	}

	private String buildUserKey() {
		JSONObject deviceInfo = DeviceInfoUtils2.buildDeviceInfo(this.application);
		String deviceId = deviceInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		String appId = AppSdk.getAppId();
		String publishType = AppSdk.getConfig().getChannel();
		// Plain concatenation with no separator, e.g. device "ab", app "1", channel "c" gives
		// "ab1c".
		return deviceId + appId + publishType;
	}

	/**
	 * Builds the pay event; a failed put is printed and the event is still sent with the fields
	 * already set. The listeners pass 200 as the result on success and the ad's error code
	 * otherwise.
	 */
	private void sendPayReport(String orderId, int adType, int result, String message) {
		JSONObject data = new JSONObject();
		try {
			data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
			data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adType);
			data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
			data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SdkHost hostService = ServiceRegistry.getService(SdkHost.class);
		hostService.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
	}

	public void reportPayResult(String orderId, int adType, int result, String message) {
		sendPayReport(orderId, adType, result, message);
	}

	/**
	 * These setters change memory only; the MMKV writes happen separately in the callers.
	 */
	public void setCachedBuyTime(long buyTime) {
		this.cachedBuyTime = buyTime;
	}

	public void setCachedToken(String token) {
		this.cachedToken = token;
	}

	public void setCacheTime(long time) {
		this.cacheTime = time;
	}

	public long getCacheTime() {
		return cacheTime;
	}

	public String getUserKey() {
		return buildUserKey();
	}

	public Application getApplication() {
		return application;
	}
}
