/*
 * Adapts the game framework's SDK calls to a channel SDK reached through LdSdkManger, and reports
 * outcomes back through the result callback of JyslSDK with numeric codes. The flow is IninSDK,
 * which asks for user consent and then initialises the channel SDK; login, which chains the
 * channel login, an identity check and a server token check; and pay, which gets an order id from
 * the server before opening the channel's payment view. A single shared instance holds the
 * activity, the config ids and the logged-in uid and account, which later calls read. IninSDK must
 * run first, because it stores the activity that the other channel calls use.
 */
package com.prilelor.leniu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.callback.IShowLogoCallBack;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.framework.util.FileUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.framework.util.x;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.leniu.plugin.ProxyPayPlugin;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

import java.lang.reflect.Field;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is created, through getInstance, so the activity, config ids and login state
 * set by one call are seen by every later call.
 */
public class ProxyPluginSDK {

    private String TAG = "LeiDian-9130";

    /**
     * Holds the uid returned by the last successful channel login, which postRoleInfo sends with
     * each role report.
     */
    private String mChannelUid = "";

    /**
     * 单例实例
     */
    private static  ProxyPluginSDK INSTANCE;
    /**
     * 创建独占锁
     */
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * 私有化构造方法
     */
    private ProxyPluginSDK() {
    }

    /**
     * Holds the handler from the latest showLogo call; that handler's message handling reads this
     * field to queue its second, delayed step.
     */
    private Handler splashLogoHandler = null;
    /**
     * Activity
     */
    private Activity mActivity;
    /**
     * 设置闪屏时间
     */
    private int splashTime = 1500;

    //  生成uid和account
    private String mUid = "";
    /**
     * Stays empty until loginVerifyToken succeeds; logout reports it together with mUid.
     */
    private String mAccount = "";

    /**
     * Set by IninSDK from PlatformConfig and left as empty strings when a key is missing;
     * verifyIdCard also sends GAME_ID as the gameid parameter.
     */
    private String GAME_ID = "";
    private String CHANNEL_ID = "";
    private String SUN_CHANNEL = "";
    /**
     * Read from the lowercase appkey entry and handed to the channel SDK as appSecret.
     */
    private String AppKey = "";

    /**
     * Creates the instance lazily while holding the lock, so two threads calling at once cannot
     * build two instances; the unlock sits in finally so the lock is released even if construction
     * throws.
     */
    public static ProxyPluginSDK getInstance() {
        try {
            // 获取锁
            lock.lock();
            if (INSTANCE == null) {
                INSTANCE = new ProxyPluginSDK();
            }
        } finally {
            // 释放锁
            lock.unlock();
        }
        return INSTANCE;
    }

    /**
     * Picks the splash image by orientation: a config value of "0" selects the landscape image,
     * and any other value keeps the portrait one. The image is then shown for splashTime (1500
     * ms), and the callback only logs when the splash ends.
     */
    public void attachBaseContext(Context context) {
        String logoName = "splash_logo_portrait.png";
        if ("0".equals(PrileLorConfig.JYSL_GAME_ORIENTATION)) {
            // 横屏
            logoName = "splash_logo_landscape.png";
        }
       showLogo(context, logoName, splashTime, new IShowLogoCallBack() {
           @Override
           public void onFinished(String msg, int showType) {
               DcLogUtil.d(TAG,"闪屏结束,msg: " + msg);
           }
       });
    }

    /**
     * Starts the channel's report SDK with the object returned by x.app(); the context argument is
     * not read.
     */
    public void applicationOnCreate(Context context) {
        LdReportDataMgr.getInstance().initReportSdk(x.app());
    }

    /**
     * Runs the splash as a two-step message sequence on the main looper. Step 1 shows a
     * full-screen toast and schedules step 2 after show_time milliseconds, and step 2 tells the
     * callback whether an image was found. The drawable travels in msg.obj so that both steps see
     * the same value.
     */
    public void showLogo(Context context, String logo_name, int show_time, IShowLogoCallBack call_back) {
        DcLogUtil.d(TAG,"启动闪屏，闪屏图片名：" + logo_name + "，闪屏时间：" + show_time);
        splashLogoHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj may be null when no image was loaded, and both cases below check for
                // that.
                Drawable drawable = (Drawable) msg.obj;
                switch (msg.what) {
                    // 显示图片
                    case 1:
                        // The toast holds an empty MATCH_PARENT view with FILL gravity, so its
                        // background drawable covers the whole window.
                        Toast toast = new Toast(context);

                        View view = new View(context);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(layoutParams);
                        toast.setView(view);
                        toast.setGravity(Gravity.FILL, 0, 0);
                        toast.setDuration(show_time);
                        try {
                            // Reflection reaches the toast's internal window parameters to make
                            // the window full screen with translucent bars, not focusable and not
                            // touch-modal. If any lookup fails, the exception is printed and the
                            // toast keeps its default window flags.
                            Field mTNField = Toast.class.getDeclaredField("mTN");
                            mTNField.setAccessible(true);

                            Class TNClass = Class.forName("android.widget.Toast$TN");
                            Field mParamsField = TNClass.getDeclaredField("mParams");
                            mParamsField.setAccessible(true);
                            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) mParamsField.get(mTNField.get(toast));

                            mParams.flags =
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // With no drawable, nothing is shown, but step 2 is still scheduled, so
                        // the callback fires after the same delay either way.
                        if (drawable != null) {
                            // 显示有图片消息
                            toast.getView().setBackgroundDrawable(drawable);
                            toast.show();
                        }

                        Message nextShow = splashLogoHandler.obtainMessage();
                        nextShow.what = 2;
                        nextShow.obj = drawable;
                        splashLogoHandler.sendMessageDelayed(nextShow, show_time);
                        break;
                    // Both branches pass showType 0; only the message string tells the caller
                    // whether a logo was shown.
                    case 2:
                        if (drawable != null) {
                            // 闪屏结束拉起游戏
                            if (call_back != null) {
                                call_back.onFinished("SHOW_LOGO_END_WITH_LOGO", 0);
                            }
                        } else {
                            // 闪屏结束拉起游戏
                            if (call_back != null) {
                                call_back.onFinished("SHOW_LOGO_END_WITHOUT_LOGO", 0);
                            }
                        }
                        break;
                }
            }
        };

        // The image is loaded from the app's assets by name before step 1 is posted, so step 1
        // receives the result already loaded.
        Drawable drawable = FileUtil.getDrawableFromAsset(context, logo_name);
        Message msg = splashLogoHandler.obtainMessage();
        msg.what = 1;
        msg.obj = drawable;
        splashLogoHandler.sendMessage(msg);
    }

    public void initPushSDK(Context context) {
    }

    /**
     * 初始化SDK
     */
    public void IninSDK() {
        // Stores the framework's activity, which the later login, pay, float-view and exit calls
        // all use.
        mActivity = JyslSDK.getInstance().getActivity();

        GAME_ID = PlatformConfig.getInstance().getData("GAME_ID","");
        CHANNEL_ID = PlatformConfig.getInstance().getData("CHANNEL_ID","");
        SUN_CHANNEL = PlatformConfig.getInstance().getData("SUN_CHANNEL","");
        AppKey = PlatformConfig.getInstance().getData("appkey","");
         // The channel init info is built from the four config values read above.
         final LdInfo info = new LdInfo();
         info.gameId = GAME_ID;
         info.channel = CHANNEL_ID;
         info.sunChannel = SUN_CHANNEL;
         info.appSecret = AppKey;

        // The consent check is made with an empty session token.
        String sessionToken = "";
        LdSdkManger.getInstance().checkUserEmpower(mActivity, sessionToken, new UserEmpowerCallback() {
            @Override
            public void callback(boolean isEmpower) {
                //isEmpower为true表示用户已经授权，可以初始化SDK。反之退出游戏
                if (isEmpower) {
                    //初始化SDK
                    LdSdkManger.getInstance().init(mActivity, info, new InitCallBack() {
                        @Override
                        public void callback(int code, String desc) {
                            String strLog = "demo:初始化返回--code: " + code + " ,desc: " + desc;
                            Log.i(TAG, strLog);
                            // Code 0 is the only success value. DcInit.beginInit then continues
                            // the framework's init, and on other codes nothing is retried.
                            if (code == 0) {
                                DcLogUtil.d(TAG,"初始化成功");
                                DcInit.getInstance().beginInit();
                            } else {
                                // 初始化失败
                                DcLogUtil.d(TAG,"初始化失败: " + desc);
                                // On a failed init, the init flag is cleared and result 2 is sent
                                // with the same id fields that initChannelSDK reports on success,
                                // so pay will call IninSDK again next time.
                                PrileLorConfig.getInstance().setIsInit(false);
                                JSONObject initFail = new JSONObject();
                                try {
                                    initFail.put("game_id", PrileLorConfig.JYSL_GAMEID);
                                    initFail.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                                    initFail.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                                    initFail.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                                    JyslSDK.getInstance().getResultCallback().onResult(2, initFail);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    // Declining consent closes the activity and ends the process straight away; no
                    // result is reported to the game.
                    DcLogUtil.d(TAG,"协议失败， " + isEmpower);
                    mActivity.finish();
                    System.exit(0);
                }
            }
        });
    }

    /**
     * This marks the SDK initialised and reports result 1. DcInit.beginInit() calls it once the
     * channel SDK's init has succeeded.
     */
    public void initChannelSDK() {
        PrileLorConfig.getInstance().setIsInit(true);
        JSONObject data = new JSONObject();
        try {
            data.put("game_id", PrileLorConfig.JYSL_GAMEID);
            data.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
            data.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            data.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            JyslSDK.getInstance().getResultCallback().onResult(1, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login result codes: 0 continues to identity verification and then token verification, 2 and
     * 3 both go to logout, and any other code is ignored.
     */
    public void login() {
        LdSdkManger.getInstance().showLoginView(mActivity, new LoginCallBack() {
            @Override
            public void callback(int code, String uid, String timestamp, String sign, String desc) {
                if (code == 0) {
                    // This channel uid is kept for role reports and is separate from
                    // PrileLorConfig.sUid, which is set from the server's user_id.
                    mChannelUid = uid;
                    String strLog = "demo:登录返回--\ncode:" + code + "\nuid: " + uid + "\ntimestamp:" + timestamp + "\nsign:" + sign + "\ndesc:" + desc;
                    Log.i(TAG, "登录返回 :  " + strLog);
                    // The sign and timestamp from the channel login are kept so that the server
                    // can check them in loginVerifyToken.
                    verifyIdCard(uid,sign,timestamp);
                } else if (code == 2) {
                    // Codes 2 and 3 take the same path; logout reports result 7 and may open the
                    // login view again.
                    DcLogUtil.d("退出登录成功");
                    logout();
                } else if (code == 3) {
                    DcLogUtil.d("退出登录成功");
                    logout();
                }
            }
        });
    }

    /**
     * Whatever the identity result code, birthday or adult flag, the callback goes on to token
     * verification; those values are only logged.
     */
    private void verifyIdCard(final String useruid, final String sign,final String timestamp) {
        LdSdkManger.getInstance().verifyIdCard(true, new VerifyIdCardListener() {
            @Override
            public void callback(int code, String birthday, boolean isAdult) {
                //code：实名认证结果
                //birthday：出生日期
                //isAdult：是否成年
                DcLogUtil.d(TAG, "获取实名认证=》是否成功实名：" + code + ", 出生日期：" + birthday + ", 是否成年：" + isAdult);
                // A TreeMap keeps the parameters sorted by key, giving gameid, timestamp,
                // user_token, useruid.
                final SortedMap<String, String> sortedMap = new TreeMap<>();
                sortedMap.put("gameid", GAME_ID);
                sortedMap.put("useruid", useruid);
                // The channel login's sign is sent under the user_token key.
                sortedMap.put("user_token", sign);
                sortedMap.put("timestamp", timestamp);
                loginVerifyToken(sortedMap);
            }
        });
    }

    /**
     * Clears the login flag and sends result 7 with the stored uid and account. These fields are
     * not reset here, so a second logout reports the same values, and before any login it reports
     * empty strings.
     */
    public void logout() {
        DcLogUtil.d(TAG,"logout start");
        PrileLorConfig.getInstance().setIsLogin(false);
        JSONObject logoutData = new JSONObject();
        try {
            logoutData.put("uid", mUid);
            logoutData.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().getResultCallback().onResult(7, logoutData);

        //h5游戏登出后自动拉起登录
        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
            // Game_Type defaults to "h5" when missing, so unless the config names another type,
            // logout opens the login view again.
            login();
        }
    }

    /**
     * Needs both init and a logged-in server uid and token. Without init, it runs init and drops
     * the order; without a login, it opens login instead. Otherwise it asks the server for an
     * order and starts the channel payment.
     */
    public void pay(final DcPayParam payParam) {
        // Without init, this only runs the SDK init again and returns, so the order is dropped and
        // the caller must pay again.
        if (!PrileLorConfig.getInstance().isInit()) {
            IninSDK();
            return;
        }
        // sUid is null and sToken empty until loginVerifyToken succeeds.
        if (PrileLorConfig.sUid != null && !TextUtils.isEmpty(PrileLorConfig.sToken)) {
            ProxyPayPlugin.payOrderId(PrileLorConfig.sUid, payParam, new PartnerController.SuccessCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The server's orderId is written into payParam before startPay reads it, and
                    // becomes an empty string if the key is absent.
                    payParam.setOrderID(data.optString("orderId"));
                    // A missing payType counts as 1. For types 2 and 3 nothing happens, so no pay
                    // result reaches the game; any other value goes to startPay.
                    int payType = data.optInt("payType", 1);
                    DcLogUtil.d("payType = " + payType);
                    switch (payType) {
                        case 2:
                        case 3:
                            // 暂不处理
                            break;
                        case 1:
                        default:
                            startPay(payParam);
                            break;
                    }
                }
                // A failed order request is reported as a failed payment, result 11.
                @Override
                public void onFaile(String msg) {
                    JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }
            });
        } else {
            login();
        }
    }

    /**
     * Copies the order fields into the channel's pay info and opens the charge view with it.
     */
    private void startPay(DcPayParam payParam) {
        DcLogUtil.d("start pay");
        LdPayInfo payInfo = new LdPayInfo();
        // The order id comes from the server response set in pay. The amount below is converted to
        // cents and rounded, for example price 6.0 becomes "600" and 12.5 becomes "1250".
        payInfo.orderId = payParam.getOrderID();
        // 金额单位为分
        payInfo.amount = "" + Math.round(payParam.getPrice() * 100.0F);
        payInfo.productId = payParam.getProductId();
        payInfo.productDesc = payParam.getProductDesc();
        payInfo.productName = payParam.getProductName();
        payInfo.roleId = payParam.getRoleId();
        payInfo.roleName = payParam.getRoleName();
        payInfo.serverId = payParam.getServerId();
        payInfo.serverName = payParam.getServerName();
        LdSdkManger.getInstance().showChargeView(mActivity, payInfo, new PayCallback() {
            @Override
            public void callback(int code, String uid, String billno, String timestamp, String desc) {
                // code:错误码 0：成功，1：失败，2：取消
                String strLog = "code:" + code + " uid: " + uid + " timestamp " + timestamp + " decs " + desc;
                Log.i(TAG, strLog);
                // Channel pay codes 0, 1 and 2 map to results 9, 11 and 13; any other code sends
                // no result.
                if (code == 0) {
                    JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                }else if (code == 1){
                    JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }else if (code == 2){
                    JyslSDK.getInstance().getResultCallback().onResult(13, StringUtil.toJSON("{msg:'支付取消'}"));
                }
            }
        });

    }

    public void CheckUpdateStart() {
    }

    public void CheckUpdateFinish() {
    }

    public void ClickEnterGameButton() {
    }

    public void arriveRole() {

    }

    /**
     * Each role event reads its own static role param from PrileLorConfig and tags it with a type
     * string: "1" for creation, "2" for level-up and "3" for entering the game.
     */
    public void createRole() {
        postRoleInfo("1", PrileLorConfig.onCreateRoleInfo);
    }

    public void enterGame() {
        postRoleInfo("3", PrileLorConfig.onEnterRoleInfo);
    }

    public void roleUpLevel() {
        postRoleInfo("2", PrileLorConfig.onLevelUpRoleInfo);
    }

    public void openIdCheck() {
    }

    public void getCertificationInfo() {

    }

    /**
     * Of the activity callbacks forwarded here, only onPause, onResume, onDestroy and
     * onBackPressed reach the channel SDK; the rest, including this one, return without doing
     * anything.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 基础生命周期
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {

    }

    public void onPause() {
        // The float view is only toggled once mAccount is non-empty, which happens once a token
        // verification has stored an account.
        if (mActivity != null && !TextUtils.isEmpty(mAccount)) {
            LdSdkManger.getInstance().hideFlowView(mActivity);
        }
    }

    public void onResume() {
        if (mActivity != null && !TextUtils.isEmpty(mAccount)) {
            LdSdkManger.getInstance().showFloatView(mActivity);
        }
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onStop() {
    }

    /**
     * Releases the channel SDK when an activity was stored, then ends the process in either case.
     */
    public void onDestroy() {
        if (mActivity != null) {
            LdSdkManger.getInstance().DoRelease(mActivity);
        }
        System.exit(0);

    }

    public void onRestart() {
    }

    /**
     * Always returns true and leaves the decision to the channel's exit dialog. Only code 0 closes
     * the activity and ends the process; any other code leaves the game running.
     */
    public boolean onBackPressed() {
        LdSdkManger.getInstance().showExitView(mActivity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String desc) {
                // 确认退出时关闭应用
                if (code == 0) {
                    mActivity.finish();
                    System.exit(0);
                }
            }
        });
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 显示浮标接口
     */
    public void showFloat() {
    }

    /**
     * 隐藏浮标接口
     */
    public void closeFloat() {
    }

    public void showTips(boolean isVisible) {

    }

    public void showMarqueeView(JSONObject notice){}

    /**
     * 提交游戏数据
     *
     * @param type 1、创建 2、升级 3、进入
     */
    private void postRoleInfo(String type, DcRoleParam dcRoleParam) {
        // Sends the role to the channel SDK's enterGame call; the result code is only logged.
        final LdGameInfo info = new LdGameInfo();
        // mChannelUid is empty until a channel login succeeds, so role reports sent earlier carry
        // an empty uid.
        info.uid = mChannelUid; //登录接口获得的渠道uid
        info.serverId =dcRoleParam.getServerId();
        info.serverName = dcRoleParam.getServerName();
        info.roleId = dcRoleParam.getRoleId();
        info.roleName = dcRoleParam.getRoleName();
        // The channel fields that the role param does not carry are sent as empty strings or 0.
        info.roleType = "";
        info.level = dcRoleParam.getRoleLevel()+"";
        info.money = "";
        info.partyName = "";
        info.powerNum = 0;
        info.vipLevel = 0;
        LdSdkManger.getInstance().enterGame(mActivity, info, new EntryCallback() {
            @Override
            public void callback(int code, String desc) {
                String strLog = "登录角色, code(" + code + ") desc:" + desc;
                Log.i(TAG, strLog);
            }
        });
    }

    /**
     * 登录验证token
     */
    private void loginVerifyToken(SortedMap<String, String> params) {
        // Posts the sorted login parameters to the auth endpoint. A JSON object response completes
        // the login, a failure may reopen login, and a server message is shown as a toast.
        DcHttp.url(HttpContract.SDK_AUTHLOGIN)
                .param(params)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        DcLogUtil.d("loginVerifyToken", "onSuccess data: " + jsonObject);
                        // The state updates and the float view run on the UI thread of the
                        // framework's activity, because the response may arrive on another thread.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // loginSuccessData runs before any field is read. If user_id
                                    // or token is missing, getString throws, the exception is
                                    // printed, and the login flag, mUid and mAccount keep their
                                    // earlier values.
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);
                                    // The server user_id fills the uid, account and new uid alike;
                                    // username is optional and becomes empty when it is missing.
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sToken = jsonObject.getString("token");
                                    PrileLorConfig.sUserName = jsonObject.optString("username");
                                    // mUid and mAccount take this login's values, which logout
                                    // later reports.
                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;
                                    // 显示浮标
                                    LdSdkManger.getInstance().showFloatView(mActivity);
                                    // The login flag is set last, after the float view is shown,
                                    // so it is true only when every field above was read.
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {

                    }

                    // The msg field is read only when present; a null response or one without msg
                    // logs an empty message.
                    @Override
                    public void onFail(JSONObject response) {
                        String msg = "";
                        if (response != null) {
                            if (response.has("msg")) {
                                msg = response.optString("msg");
                            }
                        }
                        DcLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
                        // For h5 games, the default when Game_Type is missing, a failed token
                        // check opens the login view again.
                        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                            login();
                        }
                    }

                    // Server messages are shown as a toast on the framework's activity, separately
                    // from the success and failure handling.
                    @Override
                    public void onMessage(String msg) {
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
