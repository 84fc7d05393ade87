// Stand-in for the host framework's server addresses (com.dcproxy framework, not available here).
// The platform's server runs on this machine, at the port of the setting platform.port.
package com.dcproxy.framework.funHttp.httputil;

public class HttpContract {
    public static final int PORT = Integer.getInteger("platform.port", 18089);
    private static final String HOST = "http://localhost:" + PORT;

    public static final String SDK_AUTHLOGIN = HOST + "/sdk/authlogin";
    public static final String SDK_PAYORDER = HOST + "/sdk/payorder";
}
