// Stand-in for the channel SDK (com.ld.sdk, not available here).
package com.ld.sdk.account.api;

public interface UserEmpowerCallback {
    void callback(boolean isEmpower);
}
