/*
 * Exposes the AdFunctions purchase and account operations by forwarding each call, with its
 * arguments and callbacks unchanged, to an InnerBuyService built from the Application in
 * initialize. initialize must run first, because every other method dereferences innerBuyService,
 * which stays null until then. Results and failures come back through the SuccessCallback and
 * AdCallback passed in. The only value returned directly is from getUserId.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class InnerBuyServiceImpl extends BaseAppContext implements AdFunctions {

    /**
     * Assigned only in initialize. A forwarding call made before it throws NullPointerException.
     */
    private InnerBuyService innerBuyService;

    @Override
    public void initialize(Application application) {
        // The base context is set up before the service is built from the same Application.
        super.initialize(application);
        innerBuyService = new InnerBuyService(application);
    }

    @Override
    public void setUserId(String userId) {
        innerBuyService.setUserId(userId);
    }

    @Override
    public String getUserId() {
        return innerBuyService.getUserId();
    }

    @Override
    public void requestUserToken(String uid, SuccessCallback<String> successCallback, AdCallback failCallback) {
        innerBuyService.requestUserToken(uid, successCallback, failCallback);
    }

    @Override
    public void queryUserInfo(SuccessCallback<FunctionInnerBuy.InnerUserInfo> successCallback) {
        innerBuyService.queryUserInfo(successCallback);
    }

    @Override
    public void queryCommoditiesByType(@FunctionInnerBuy.CommodityType String commodityType, SuccessCallback<JSONArray> successCallback, AdCallback failCallback) {
        innerBuyService.queryCommoditiesByType(commodityType, successCallback, failCallback);
    }

    @Override
    public void createOrder(FunctionInnerBuy.Commodity commodity, SuccessCallback<FunctionInnerBuy.OrderResult> successCallback, AdCallback failCallback) {
        innerBuyService.createOrder(commodity, successCallback, failCallback);
    }

    @Override
    public void purchase(Activity payActivity, int payType, FunctionInnerBuy.Commodity commodity, SuccessCallback<FunctionInnerBuy.OrderResult> successCallback, AdCallback failCallback) {
        innerBuyService.purchase(payActivity, payType, commodity, successCallback, failCallback);
    }

    @Override
    public void queryPaymentResult(FunctionInnerBuy.Commodity queryCommodity, SuccessCallback<FunctionInnerBuy.OrderResult> successCallback, AdCallback failCallback) {
        // Looks up payment by Commodity, while queryOrderStatus below looks up by order number.
        innerBuyService.queryPaymentResult(queryCommodity, successCallback, failCallback);
    }

    @Override
    public void queryCommodities(SuccessCallback<JSONArray> successCallback, AdCallback failCallback) {
        innerBuyService.queryCommodities(successCallback, failCallback);
    }

    @Override
    public void queryPurchaseList(SuccessCallback<JSONArray> successCallback, AdCallback failCallback) {
        innerBuyService.queryPurchaseList(successCallback, failCallback);
    }

    @Override
    public void queryOrderStatus(String orderNo, SuccessCallback<FunctionInnerBuy.OrderStatus> successCallback, AdCallback failCallback) {
        innerBuyService.queryOrderStatus(orderNo, successCallback, failCallback);
    }

}
