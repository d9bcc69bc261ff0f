/*
 * Mutable bean that AresPlatform.pay converts to JSON through its getters and sends as the order
 * request, with appID and channelID added.
 */
package com.zeus.sdk.param;

/**
 * 支付参数，价格单位为元
 */
public class PayParams {
    private int buyNum;
    /**
     * Integer price that IndulgenceManager.canPay checks and that is added to the payment totals
     * once the order is paid; zero if never set.
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
}
