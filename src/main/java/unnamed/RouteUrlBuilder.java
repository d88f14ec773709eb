/*
 * Builds navigation and web-page URLs from a base string plus fixed path fragments, and starts a
 * few router destinations. Most builders take the base from
 * DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()), append a path field and any
 * arguments, percent-encode that whole target with URLEncoder, and put a decoded prefix in front,
 * so the target travels as one encoded parameter. The class holds no mutable state. Because the
 * base is fetched again on every call, each URL reflects whatever those two calls return at that
 * moment.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * All members are static, so callers use the class directly and never create an instance.
 */
public class RouteUrlBuilder {

    /**
     * These path fragments are decoded once, when the class is initialised, and then stay fixed.
     * Builders append them directly after the base string, so any separator a fragment needs must
     * already be part of its decoded text.
     */
    public static final String appHeader = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String categoryPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logPathSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String defaultPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String statusPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String couponPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String messagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String mainPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String listPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String orderPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String itemPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String urlHeader = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String searchPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String cartPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String detailPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String profilePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pricePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String refreshPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String helpPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ordersPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String favoritePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String walletPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String shopPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String accountPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String userPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ticketPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String bannerPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String historyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String detailPagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pointsPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String commentPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String profileEditPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String searchBasePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String settingsPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String productPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String reviewPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String settingsBasePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String feedbackPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String notifyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String apiPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pathBase = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String channelPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Follows the pattern shared by most builders: a per-call decoded prefix, then
     * URLEncoder.encode(base + path). The one-argument encode uses the platform default charset,
     * turns a space into '+' and '/' into %2F, and leaves letters, digits and . - * _ unchanged.
     * For example, "a/b c" becomes "a%2Fb+c".
     */
    public static String buildCouponUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + couponPath);
    }

    /**
     * Returns base + pathBase + str with no encoding and no prefix. The caller's str is appended
     * exactly as given, so it must already be in URL form.
     */
    public static String buildPathUrl(String str) {
        return DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + pathBase + str;
    }

    /**
     * Fills a decoded format template with five values in this order: base, channelPath, str,
     * str2, j. It then encodes the whole string with Uri.encode, which writes a space as %20
     * instead of '+'. The template must take exactly these argument types, or String.format
     * throws.
     */
    public static String formatUri(String str, String str2, long j) {
        String str3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str3 + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()), channelPath, str, str2, j));
    }

    public static String buildStatusUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + statusPath);
    }

    public static String buildMessageUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + messagePath);
    }

    /**
     * A decoded separator sits between ticketPath and the caller's id. The id is encoded together
     * with the rest, so reserved characters in it cannot break the outer URL.
     */
    public static String buildTicketDetailUrl(String str) {
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str2 + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + ticketPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
    }

    public static String buildTicketListUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + ticketPath);
    }

    public static String buildItemListUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + listPath);
    }

    /**
     * An empty or null str gives the short target, base + settingsPath. Any other value appends a
     * separator and str. The encoded target fills a format template, producing str3. The method
     * returns str3 followed by a decoded constant and str3 encoded a second time. That second pass
     * turns every '%' into %25, so "%2F" becomes "%252F".
     */
    public static String buildAddressUrl(String str) {
        String str2 = TextUtils.isEmpty(str)
                ? URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + settingsPath)
                : URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + settingsPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        String str3 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        String str4 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str3);
        return str3 + str4;
    }

    public static String buildProfileUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + profilePath);
    }

    public static String buildRefreshUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + refreshPath);
    }

    /**
     * The error-level log message contains exactly the URL that is returned, after a decoded
     * label. URLEncoder.encode runs twice on the same input and gives the same text both times.
     */
    public static String logAndBuildUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + logPathSuffix;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str + URLEncoder.encode(str2));
        return str + URLEncoder.encode(str2);
    }

    public static String buildHelpUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + helpPath);
    }

    /**
     * Plain substring test, so productPath can match anywhere in str. Passing a null str throws
     * NullPointerException.
     */
    public static boolean containsProductPath(String str) {
        return str.contains(productPath);
    }

    /**
     * The target is base + orderPath + separator + i. The result holds it twice: once encoded
     * after the prefix, and again, after a decoded separator, encoded together with the prefix
     * itself. For i = 42, both copies end in the text "42".
     */
    public static String buildOrderUrl(int i) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + orderPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + i;
        return str + URLEncoder.encode(str2) + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + str2);
    }

    public static String buildUserUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + userPath);
    }

    public static String buildOrdersUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + ordersPath);
    }

    public static String buildWebUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + pagePath);
    }

    /**
     * The parameters are appended in reverse order: str2 comes first after notifyPath, then str,
     * each after its own decoded separator.
     */
    public static String buildNotifyUrl(String str, String str2) {
        String str3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()));
        sb.append(notifyPath);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(str2);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(str);
        return str3 + URLEncoder.encode(sb.toString());
    }

    /**
     * Hands base + a decoded path to RouterUtil.navigateWithParams with no parameters, so no URL
     * is returned.
     */
    public static void openCartPage() {
        RouterUtil.navigateWithParams(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static String buildWalletUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + walletPath);
    }

    /**
     * Uses the same doubled shape as buildOrderUrl, without an id. The prefix appears both raw at
     * the front and inside the second encoded copy.
     */
    public static String buildFeedbackUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + feedbackPath;
        return str + URLEncoder.encode(str2) + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + str2);
    }

    public static String buildChannelUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(str2 + ObfuscatedConstants.settingStringAG + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The unencoded base + urlHeader. buildEncodedBaseUrl wraps this same value, so both methods
     * stay in step.
     */
    public static String buildSharedBaseUrl() {
        return DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + urlHeader;
    }

    public static String buildProductUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + productPath);
    }

    public static String buildEncodedBaseUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(buildSharedBaseUrl());
    }

    public static String buildShopUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + shopPath);
    }

    public static String buildCartUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + cartPath + ObfuscatedConstants.settingStringAG);
    }

    public static String buildHistoryUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + historyPath);
    }

    /**
     * The item id follows a decoded separator. Negative ids come out with a leading '-', which
     * URLEncoder leaves as is.
     */
    public static String buildItemUrl(int i) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()));
        sb.append(itemPath);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(i);
        return str + URLEncoder.encode(sb.toString());
    }

    public static String buildDetailUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + detailPagePath);
    }

    /**
     * The boolean is written as 1 or 0, not "true" or "false". For i = 7 and z = true, the encoded
     * target ends in "7", a separator, then "1".
     */
    public static String buildIdFlagUrl(int i, boolean z) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + bannerPath + StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(str2 + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + (z ? 1 : 0));
    }

    /**
     * The int is appended right after pointsPath, with no separator between them. For i = 5, the
     * target ends in pointsPath followed by "5".
     */
    public static String buildPointsUrl(int i) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()));
        sb.append(pointsPath);
        sb.append(i);
        return str + URLEncoder.encode(sb.toString());
    }

    public static String buildCommentUrl(String str) {
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str2 + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + commentPath + str);
    }

    /**
     * Builds its target from orderPath, exactly as buildOrderUrl does, so the same int gives the
     * same text from both methods.
     */
    public static String buildProductUrlById(int i) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + orderPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + i;
        return str + URLEncoder.encode(str2) + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + str2);
    }

    /**
     * Four values follow detailPath, each after its own decoded separator.
     * StringBuilder.append(boolean) writes z as "true" or "false", unlike the 1/0 form in
     * buildIdFlagUrl. Only the target is encoded; the decoded prefix passed to the outer builder
     * stays raw.
     */
    public static String buildQueryUrl(String str, int i, int i2, boolean z) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()));
        sb2.append(detailPath);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(str);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(i);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(i2);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(z);
        sb.append(URLEncoder.encode(sb2.toString()));
        return sb.toString();
    }

    /**
     * Passing null takes the empty-argument branch of buildAddressUrl, so the target ends at
     * settingsPath.
     */
    public static String buildTicketUrl() {
        return buildAddressUrl(null);
    }

    public static String buildFavoriteItemUrl(String str) {
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str2 + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + favoritePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
    }

    /**
     * Same layout as buildQueryUrl, but the two bounds are doubles appended through
     * Double.toString. So 2 becomes "2.0" and 10000000 becomes "1.0E7", and those exact strings
     * are what get encoded.
     */
    public static String buildRangeQueryUrl(String str, double d, double d2, boolean z) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()));
        sb2.append(detailPath);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(str);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(d);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(d2);
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(z);
        sb.append(URLEncoder.encode(sb2.toString()));
        return sb.toString();
    }

    /**
     * Compares the current base with a decoded constant using equals, which is case-sensitive, and
     * returns one of two decoded labels.
     */
    public static String environmentLabel() {
        boolean isDebugEnvironment = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return isDebugEnvironment ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Encodes with a decoded charset name instead of the platform default. If that name is not
     * supported, the stack trace is printed and str2 stays null, so string concatenation appends
     * the text "null" after the prefix.
     */
    public static String buildSearchUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = null;
        try {
            str2 = URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + searchPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str + str2;
    }

    public static String buildLogoutUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The choice depends only on whether DeviceInfoBuilder reports a stored device id; the debug
     * flag plays no part here.
     */
    public static String environmentTag() {
        return DeviceInfoBuilder.hasStoredDeviceId() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void openHelpPage() {
        RouterUtil.navigateWithParams(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Double.toString formats the price, so 10 is appended as "10.0" and 0.1 as "0.1", directly
     * after pricePath.
     */
    public static String buildPriceUrl(double d) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + pricePath + d);
    }

    /**
     * The caller's str goes directly after profileEditPath with no separator, then is encoded with
     * it.
     */
    public static String buildProfileEditUrl(String str) {
        String str2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str2 + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + profileEditPath + str);
    }

    /**
     * Gives the same shape as buildFeedbackUrl, built around settingsBasePath. str3 is assembled
     * first but placed last in the result.
     */
    public static String buildCategoryUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        String str2 = DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + settingsBasePath;
        String str3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(str + str2);
        return str + URLEncoder.encode(str2) + str3;
    }


    /**
     * Builds a fixed ARouter path, adds the two ints as extras under decoded keys in argument
     * order, and starts navigation straight away.
     */
    public static void navigateWithIds(int i, int i2) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), i)
                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), i2).navigation();
    }

    public static void openHomePage() {
        RouterUtil.navigateWithParams(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * The caller's str is inserted raw, not encoded, between the prefix and two decoded constants.
     * Only base + mainPath + i is percent-encoded, so reserved characters in str pass through
     * unchanged.
     */
    public static String buildPagedUrl(String str, int i) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(str);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + mainPath + i));
        return sb.toString();
    }

    public static String buildAccountUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + accountPath);
    }

    public static String buildReviewUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + reviewPath);
    }

    public static String buildApiUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + apiPath);
    }

    /**
     * Uses statusPath, so for the same base it produces the same text as buildStatusUrl.
     */
    public static String buildHostUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + statusPath);
    }

    public static String buildFavoriteUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        return str + URLEncoder.encode(DeviceInfoBuilder.getDeviceIdSource(DebugFlags.isDebugEnabled()) + favoritePath);
    }

    /**
     * Chooses between two decoded targets depending on whether a device id is stored. Neither
     * target includes the debug-dependent base.
     */
    public static String buildDefaultUrl() {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (DeviceInfoBuilder.hasStoredDeviceId()) {
            return str + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The three boolean extras are fixed at true, false, true, whatever the input. Only the string
     * extra comes from the caller, and it is passed on unchanged.
     */
    public static void navigateWithFlags(String str) {
        ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), str).navigation();
    }
}
