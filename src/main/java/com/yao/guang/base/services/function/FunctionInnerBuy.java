package com.yao.guang.base.services.function;

import android.app.Activity;

import androidx.annotation.StringDef;

import org.json.JSONArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AdCallback;
import unnamed.SuccessCallback;

/**
 * 内购功能：购买状态、授权码校验、商品列表、下单与支付、订单状态
 */
public interface FunctionInnerBuy {

    void setUserId(String userId);

    String getUserId();

    void requestUserToken(String uid, SuccessCallback<String> successCallback, AdCallback failCallback);

    void queryUserInfo(SuccessCallback<InnerUserInfo> successCallback);

    void queryCommoditiesByType(@CommodityType String commodityType, SuccessCallback<JSONArray> successCallback, AdCallback failCallback);

    void createOrder(Commodity commodity, SuccessCallback<OrderResult> successCallback, AdCallback failCallback);

    void purchase(Activity payActivity, int payType, Commodity commodity, SuccessCallback<OrderResult> successCallback, AdCallback failCallback);

    void queryPaymentResult(Commodity queryCommodity, SuccessCallback<OrderResult> successCallback, AdCallback failCallback);

    void queryCommodities(SuccessCallback<JSONArray> successCallback, AdCallback failCallback);

    void queryPurchaseList(SuccessCallback<JSONArray> successCallback, AdCallback failCallback);

    void queryOrderStatus(String orderNo, SuccessCallback<OrderStatus> successCallback, AdCallback failCallback);

    /**
     * 商品类型
     */
    @StringDef
    @Retention(RetentionPolicy.SOURCE)
    @interface CommodityType {
    }

    /**
     * 用户购买状态：购买时间（0 表示未购买）与授权码
     */
    class InnerUserInfo {
        private long buyTime;
        private String token;

        public long getBuyTime() {
            return buyTime;
        }

        public void lliil11II(long buyTime) {
            this.buyTime = buyTime;
        }

        public String getToken() {
            return token;
        }

        public void iIliII11(String token) {
            this.token = token;
        }
    }

    /**
     * 下单的商品：商品 ID、数量、附加信息
     */
    class Commodity {
        private String commodityId;
        private int count;
        private String extra;

        public Commodity(String commodityId, int count, String extra) {
            this.commodityId = commodityId;
            this.count = count;
            this.extra = extra;
        }

        public String iilIIlIlI() {
            return commodityId;
        }

        public int Illi1ili() {
            return count;
        }

        public String iIliII11() {
            return extra;
        }
    }

    /**
     * 下单结果：订单号
     */
    class OrderResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void Illi1ili(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * 订单状态（由服务端 JSON 解析）
     */
    class OrderStatus {
    }
}
