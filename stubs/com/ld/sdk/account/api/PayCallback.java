// Stand-in for the channel SDK (com.ld.sdk, not available here).
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String uid, String billno, String timestamp, String desc);
}
