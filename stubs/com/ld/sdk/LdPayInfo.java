// Stand-in for the channel SDK (com.ld.sdk, not available here).
package com.ld.sdk;

public class LdPayInfo {
    public String orderId;
    /** In fen. */
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
