/*
 * Stand-in for the XMW game SDK (not served by any registry): an order to pay, kept by XmwMatrix.invokePayNew.
 */
package com.xmwsdk.model;

public class XmwPayParams {
    public String xmwOrderId;
    public int price;
    public String productId;
    public String cpOrderId;
    public String productName;

    public void setXmwOrderId(String xmwOrderId) {
        this.xmwOrderId = xmwOrderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
