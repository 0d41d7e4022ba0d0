/*
 * Read-only holder for a payment order from the server, with these fields: Alipay order info,
 * order id, app id, partner id, prepay id, nonce, timestamp and signature. With no setters, only
 * reflection such as a JSON parser fills the fields, and any absent one reads null.
 */
package com.ralvobex.response;

public class AlipayResponse {
    private String alipayInfo;//支付宝订单信息
    private String orderId;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
