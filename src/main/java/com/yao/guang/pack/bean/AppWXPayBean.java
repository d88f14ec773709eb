package com.yao.guang.pack.bean;

/**
 * 微信支付参数（服务端下单返回，解密后由 fastjson 解析）
 */
public class AppWXPayBean {
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
