// Stand-in for the host framework's pay parameters (com.dcproxy framework, not available here).
package com.dcproxy.framework.bean;

public class DcPayParam {
    private String orderID;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final float price;
    private final DcRoleParam role;

    public DcPayParam(String productId, String productName, String productDesc, float price, DcRoleParam role) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.role = role;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /** In yuan. */
    public float getPrice() {
        return price;
    }

    public String getRoleId() {
        return role.getRoleId();
    }

    public String getRoleName() {
        return role.getRoleName();
    }

    public String getServerId() {
        return role.getServerId();
    }

    public String getServerName() {
        return role.getServerName();
    }
}
