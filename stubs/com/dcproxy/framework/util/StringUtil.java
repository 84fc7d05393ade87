// Stand-in for the host framework's string util (com.dcproxy framework, not available here).
package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    /** Parses lenient JSON such as {msg:'...'}; null when it is not JSON. */
    public static JSONObject toJSON(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
