// Stand-in for the host framework's init (com.dcproxy framework, not available here).
package com.dcproxy.framework;

import com.prilelor.leniu.ProxyPluginSDK;

public class DcInit {
    private static final DcInit INSTANCE = new DcInit();

    public static DcInit getInstance() {
        return INSTANCE;
    }

    /** The host ends its init by handing back to the channel plug-in. */
    public void beginInit() {
        ProxyPluginSDK.getInstance().initChannelSDK();
    }
}
