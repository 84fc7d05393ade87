// Stand-in for the channel SDK (com.ld.sdk, not available here).
package com.ld.sdk;

public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
