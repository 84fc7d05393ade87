// Stand-in for the channel SDK (com.ld.sdk, not available here).
// Its views answer at once with what a user would choose there, which the example or a test sets;
// it keeps what it is handed for them to read.
package com.ld.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;

public class LdSdkManger {
    private static final String TAG = "LdSdk";
    private static LdSdkManger instance;

    // The user's choices.
    public boolean empower = true;
    /** The answer of the next login view: 0 logged in, 2 or 3 logged out. Used once: a later view stays open. */
    public Integer loginCode = 0;
    public String uid = "ld10001";
    public String birthday = "2000-01-01";
    /** The answer of the charge view: 0 paid, 1 failed, 2 cancelled. Unpaid unless a test sets it. */
    public int payCode = 1;
    /** The answer of the exit view: 0 confirms. */
    public int exitCode = 1;

    // What it was handed.
    public LdInfo info;
    public int loginViews;
    public boolean floatShown;
    public LdPayInfo payInfo;
    public LdGameInfo gameInfo;
    public boolean released;

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    public void checkUserEmpower(Activity activity, String sessionToken, UserEmpowerCallback callback) {
        Log.i(TAG, "agreement view: " + (empower ? "agreed" : "refused"));
        callback.callback(empower);
    }

    public void init(Activity activity, LdInfo info, InitCallBack callback) {
        this.info = info;
        if (TextUtils.isEmpty(info.gameId) || TextUtils.isEmpty(info.appSecret)) {
            callback.callback(-1, "gameId and appSecret are required");
        } else {
            callback.callback(0, "init ok, game " + info.gameId + ", channel " + info.channel);
        }
    }

    public void showLoginView(Activity activity, LoginCallBack callback) {
        loginViews++;
        Integer code = loginCode;
        loginCode = null;
        Log.i(TAG, "login view: " + (code == null ? "open" : "answers " + code));
        if (code == null) {
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (code == 0) {
            callback.callback(0, uid, timestamp, md5(uid + timestamp), "login ok");
        } else {
            callback.callback(code, "", timestamp, "", "logged out");
        }
    }

    public void verifyIdCard(boolean show, VerifyIdCardListener listener) {
        listener.callback(0, birthday, !LocalDate.parse(birthday).plusYears(18).isAfter(LocalDate.now()));
    }

    public void showFloatView(Activity activity) {
        floatShown = true;
        Log.i(TAG, "float view shown");
    }

    public void hideFlowView(Activity activity) {
        floatShown = false;
        Log.i(TAG, "float view hidden");
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callback) {
        this.payInfo = payInfo;
        Log.i(TAG, "charge view: order " + payInfo.orderId + ", " + payInfo.amount + " fen for " + payInfo.productName
                + ", role " + payInfo.roleName + " on " + payInfo.serverName + ", answers " + payCode);
        String billno = payCode == 0 ? md5(payInfo.orderId) : "";
        callback.callback(payCode, uid, billno, String.valueOf(System.currentTimeMillis() / 1000),
                payCode == 0 ? "paid" : payCode == 2 ? "cancelled" : "not paid");
    }

    public void enterGame(Activity activity, LdGameInfo gameInfo, EntryCallback callback) {
        this.gameInfo = gameInfo;
        Log.i(TAG, "role report: uid " + gameInfo.uid + ", server " + gameInfo.serverId + ", role " + gameInfo.roleId
                + " " + gameInfo.roleName + ", level " + gameInfo.level);
        callback.callback(0, "ok");
    }

    public void showExitView(Activity activity, ExitCallBack callback) {
        Log.i(TAG, "exit view: " + (exitCode == 0 ? "confirmed" : "stay"));
        callback.onFinish(exitCode, exitCode == 0 ? "exit" : "stay");
    }

    public void DoRelease(Activity activity) {
        released = true;
        Log.i(TAG, "released");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
