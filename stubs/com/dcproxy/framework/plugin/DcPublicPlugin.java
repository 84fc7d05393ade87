// Stand-in for the host framework's public plug-in (com.dcproxy framework, not available here).
package com.dcproxy.framework.plugin;

import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

public class DcPublicPlugin {
    /** The result code under which the game is told of a platform login. */
    public static final int LOGIN_SUCCESS = 5;

    private static final DcPublicPlugin INSTANCE = new DcPublicPlugin();

    public static DcPublicPlugin getInstance() {
        return INSTANCE;
    }

    public void loginSuccessData(JSONObject loginData) {
        JyslSDK.getInstance().getResultCallback().onResult(LOGIN_SUCCESS, loginData);
    }
}
