// Stand-in for the host framework's JSON reply handler (com.dcproxy framework, not available here).
package com.dcproxy.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonResponse {
    /** The reply's data, when the server accepted the request. */
    public void onSuccess(JSONObject data) {
    }

    public void onSuccess(JSONArray data) {
    }

    /** The whole reply when the server refused, or only a msg when it could not be reached. */
    public void onFail(JSONObject response) {
    }

    /** The message of a refusal, for the user. */
    public void onMessage(String msg) {
    }

    public void onComplete() {
    }
}
