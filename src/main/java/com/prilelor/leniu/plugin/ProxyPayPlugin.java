/*
 * Places a platform order for one purchase. It fills a form with the caller's uid, the GAME_ID
 * config value and the pay parameter's product, price, role and server fields, and posts it to the
 * order address through DcHttp. The reply handler then relays the outcome to the caller's
 * SuccessCallback. Nothing is kept between calls: each call builds its own form and handler.
 */
package com.prilelor.leniu.plugin;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProxyPayPlugin {

    /**
     * 向平台下单：the platform's reply data (orderId, payType) goes to callback.onSuccess, a
     * refusal's or a failed request's message to callback.onFaile.
     */
    public static void payOrderId(String uid, DcPayParam payParam, final PartnerController.SuccessCallback callback) {
        // TreeMap keeps the form's keys sorted by name, so the fields go out in the same order on
        // every call.
        final SortedMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        // An absent GAME_ID key gives an empty string rather than null.
        params.put("gameid", PlatformConfig.getInstance().getData("GAME_ID", ""));
        params.put("product_id", payParam.getProductId());
        params.put("product_name", payParam.getProductName());
        // The float price goes out in its Java string form, with no conversion to smaller units: 6
        // gives "6.0" and 2.1f gives "2.1".
        params.put("price", String.valueOf(payParam.getPrice()));
        params.put("role_id", payParam.getRoleId());
        params.put("role_name", payParam.getRoleName());
        params.put("server_id", payParam.getServerId());
        params.put("server_name", payParam.getServerName());
        DcHttp.url(HttpContract.SDK_PAYORDER)
                .param(params)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        DcLogUtil.d("payOrderId", "onSuccess data: " + data);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        // A null reply and a reply without msg both give an empty message, because
                        // optString falls back to "" and never returns null.
                        String msg = response == null ? "" : response.optString("msg");
                        DcLogUtil.e("payOrderId", "onFaile msg: " + msg);
                        callback.onFaile(msg);
                    }
                });
    }
}
