/*
 * Tests ProxyPluginSDK under Robolectric, using HostExample's GameApp and GameActivity and the
 * local platform server, which is started once for the class. The channel object (LdSdkManger) is
 * steered through fields such as loginCode, payCode, exitCode, empower and uid, and tests read
 * back what it was handed: payInfo, gameInfo, loginViews, floatShown, released and info. Before
 * each test both singletons are dropped by reflection and the login state is reset, so channel
 * answers set in one test never reach the next. Calls that end the process are run under a
 * security manager that turns the exit into an exception.
 */
package com.prilelor.leniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.platform.PlatformServer;
import com.ld.sdk.LdReportDataMgr;
import com.ld.sdk.LdSdkManger;
import com.prilelor.leniu.HostExample.GameActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostExample.GameApp.class)
public class ProxyPluginSDKTest {
    /**
     * The application Robolectric builds from GameApp, so its attachBaseContext and onCreate have
     * already run when a test starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Priced at 2.1 yuan; the pay test expects this to reach the channel as amount "210", i.e. the
     * price times 100.
     */
    private final DcPayParam gems = new DcPayParam("gems60", "60 gems", "gems", 2.1f,
            new DcRoleParam("s1", "Server One", "r42", "Hero", 3));
    private ProxyPluginSDK sdk;
    private LdSdkManger channel;

    @BeforeClass
    public static void startServer() throws Exception {
        // Once per class is enough: start returns early when the server is already running.
        PlatformServer.start();
    }

    @Before
    public void reset() throws Exception {
        // Nulling the static singletons makes getInstance build fresh ones. Without this, an
        // answer such as loginCode = 2 set in one test would carry over to the next.
        clear(ProxyPluginSDK.class, "INSTANCE");
        clear(LdSdkManger.class, "instance");
        sdk = ProxyPluginSDK.getInstance();
        channel = LdSdkManger.getInstance();
        // Chained assignment: all three login fields become "".
        PrileLorConfig.sUid = PrileLorConfig.sAccount = PrileLorConfig.sToken = "";
        // PrileLorConfig is not rebuilt, so its init and login flags are reset by hand.
        PrileLorConfig.getInstance().setIsInit(false);
        PrileLorConfig.getInstance().setIsLogin(false);
    }

    /**
     * Works on private fields through setAccessible, but only on static ones: set(null, ...) on an
     * instance field throws NullPointerException.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static ActivityController<GameActivity> game() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * Logs in with the channel's default answers; afterwards codes is [1, 5], init success then
     * login success.
     */
    private GameActivity loggedIn() {
        GameActivity game = game().get();
        sdk.login();
        return game;
    }

    /** Runs what must end the process, with System.exit turned into an exception. */
    private static void exits(ThrowingRunnable run) {
        // Allows every permission except exit, so installing the manager and removing it in the
        // finally block still work. An exit becomes a SecurityException carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The test fails if run returns without calling System.exit.
            assertThrows(SecurityException.class, run);
        } finally {
            // Removed in finally so later tests run without the manager even when the assertion
            // fails.
            System.setSecurityManager(null);
        }
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; idle(0) runs only
     * those already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsTheImageOfTheOrientation() {
        // Orientation "0" must show a landscape image (wider than high) and "1" a portrait one.
        for (String orientation : new String[] {"0", "1"}) {
            PrileLorConfig.JYSL_GAME_ORIENTATION = orientation;
            sdk.attachBaseContext(app);
            idle(0);
            // The splash appears as a toast whose view background holds the image's bitmap.
            Bitmap image = ((BitmapDrawable) ShadowToast.getLatestToast().getView().getBackground()).getBitmap();
            assertEquals(orientation.equals("0"), image.getWidth() > image.getHeight());
        }
    }

    @Test
    public void splashEndsAfterItsTimeWithOrWithoutImage() {
        List<String> ends = new ArrayList<>();
        sdk.showLogo(app, "splash_logo_portrait.png", 1000, (msg, type) -> ends.add(msg));
        // With a 1000 ms splash nothing ends at 999 ms; the end comes exactly at 1000.
        idle(999);
        assertTrue(ends.isEmpty());
        idle(1);
        assertEquals(Arrays.asList("SHOW_LOGO_END_WITH_LOGO"), ends);

        // Clears the first splash's toast, so the null check below sees only the second splash.
        ShadowToast.reset();
        // A missing asset shows no toast, but the splash still ends after its time, with the
        // WITHOUT_LOGO message as the second entry.
        sdk.showLogo(app, "no_such_logo.png", 10, (msg, type) -> ends.add(msg));
        idle(10);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("SHOW_LOGO_END_WITHOUT_LOGO", ends.get(1));
    }

    @Test
    public void reportSdkStartsWithTheApp() {
        assertSame(app, LdReportDataMgr.getInstance().app);
    }

    @Test
    public void initReportsResult1WithTheConfiguredIds() throws Exception {
        GameActivity game = game().get();
        assertTrue(PrileLorConfig.getInstance().isInit());
        assertEquals(Arrays.asList(1), game.codes);
        // The reported game_id is "1001" here and in the next test, even when GAME_ID is emptied,
        // so the ids come from the JYSL_* config values, not from GAME_ID.
        assertEquals("{\"game_id\":\"1001\",\"partner_id\":\"9130\",\"channel_id\":\"leidian\",\"game_pkg\":\"com.prilelor.game\"}",
                game.last.toString());
    }

    @Test
    public void channelInitFailureClearsTheFlagAndReportsResult2() {
        // An empty GAME_ID makes the channel's init fail: the init flag, set true beforehand, ends
        // false, and the game gets result 2.
        PlatformConfig.getInstance().setData("GAME_ID", "");
        PrileLorConfig.getInstance().setIsInit(true);
        GameActivity game = game().get();
        assertFalse(PrileLorConfig.getInstance().isInit());
        assertEquals(Arrays.asList(2), game.codes);
        assertEquals("1001", game.last.optString("game_id"));
    }

    @Test
    public void refusedAgreementFinishesAndExits() {
        channel.empower = false;
        // Built without setup so that the controller is still at hand after setup is cut short by
        // the exit.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
        exits(game::setup);
        assertTrue(game.get().isFinishing());
        assertNull(channel.info);
    }

    @Test
    public void loginStoresTheServersReplyAndTellsTheGame() throws Exception {
        GameActivity game = loggedIn();
        JSONObject reply = game.last;
        // 1 is the init result and 5 the login success (DcPublicPlugin.LOGIN_SUCCESS), whose data
        // is the server's reply.
        assertEquals(Arrays.asList(1, 5), game.codes);
        assertEquals(reply.getString("user_id"), PrileLorConfig.sUid);
        assertEquals(reply.getString("user_id"), PrileLorConfig.sAccount);
        assertEquals(reply.getString("user_id"), PrileLorConfig.sNewUid);
        assertEquals(reply.getString("token"), PrileLorConfig.sToken);
        assertEquals(reply.getString("username"), PrileLorConfig.sUserName);
        assertTrue(PrileLorConfig.getInstance().isLogin());
        assertTrue(channel.floatShown);
    }

    @Test
    public void refusedLoginShowsTheMessageAndOnlyH5GamesLoginAgain() {
        game();
        // An empty channel uid leaves the server's required useruid empty, so the server refuses
        // the login with "useruid is missing".
        channel.uid = "";
        sdk.login();
        assertEquals("useruid is missing", ShadowToast.getTextOfLatestToast());
        assertFalse(PrileLorConfig.getInstance().isLogin());
        // Two login views: the first one, plus the one reopened after the refusal under the
        // default game type.
        assertEquals(2, channel.loginViews);

        // With Game_Type "app" the refused login opens no further view: one more login call gives
        // one more view, 3 in all.
        PlatformConfig.getInstance().setData("Game_Type", "app");
        channel.loginCode = 0;
        sdk.login();
        assertEquals(3, channel.loginViews);
        assertFalse(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void loginCodes2And3LogOut() {
        GameActivity game = game().get();
        channel.loginCode = 2;
        sdk.login();
        channel.loginCode = 3;
        sdk.login();
        // Login codes 2 and 3 each send result 7, the code logout also uses, instead of a login.
        assertEquals(Arrays.asList(1, 7, 7), game.codes);
    }

    @Test
    public void logoutReportsTheCurrentLoginAndLoginsAgain() throws Exception {
        GameActivity game = loggedIn();
        String uid = PrileLorConfig.sUid;
        sdk.logout();
        assertFalse(PrileLorConfig.getInstance().isLogin());
        // Index 2 is the result after init (1) and login (5); its data carries the uid of the
        // login that just ended.
        assertEquals(7, (int) game.codes.get(2));
        assertEquals(uid, game.last.getString("uid"));
        assertEquals(uid, game.last.getString("account"));
        // The login view is opened again after logout, giving 2 views in all.
        assertEquals(2, channel.loginViews);
    }

    @Test
    public void pauseAndResumeToggleTheFloatViewOnceLoggedIn() {
        ActivityController<GameActivity> game = game();
        // Before login, pause and resume never show the float view.
        game.pause().resume();
        assertFalse(channel.floatShown);
        sdk.login();
        game.pause();
        assertFalse(channel.floatShown);
        game.resume();
        assertTrue(channel.floatShown);
    }

    @Test
    public void payBeforeInitOnlyRunsTheInitAgain() {
        // An empty appkey makes init fail (first 2). pay then runs init again, which fails again
        // (second 2), and nothing is charged.
        PlatformConfig.getInstance().setData("appkey", "");
        GameActivity game = game().get();
        sdk.pay(gems);
        assertEquals(Arrays.asList(2, 2), game.codes);
        assertFalse(PrileLorConfig.getInstance().isInit());
        assertNull(channel.payInfo);
    }

    @Test
    public void payBeforeLoginShowsTheLoginView() {
        game();
        // With no login answer from the channel, pay opens the login view once and charges
        // nothing.
        channel.loginCode = null;
        sdk.pay(gems);
        assertEquals(1, channel.loginViews);
        assertNull(channel.payInfo);
    }

    @Test
    public void payAfterLoginChargesThePlatformsOrder() {
        GameActivity game = loggedIn();
        List<String> orders = new ArrayList<>();
        // payCode 1, 0 and 2 give results 11, 9 and 13 in turn; each pay gets a new platform order
        // id, since the server counts orders up.
        for (int code : new int[] {1, 0, 2}) {
            channel.payCode = code;
            sdk.pay(gems);
            orders.add(channel.payInfo.orderId);
        }
        assertEquals(Arrays.asList(1, 5, 11, 9, 13), game.codes);
        assertFalse(orders.get(0).isEmpty());
        assertNotEquals(orders.get(0), orders.get(1));
        assertEquals("210", channel.payInfo.amount);
        assertEquals("gems60", channel.payInfo.productId);
        assertEquals("r42", channel.payInfo.roleId);
        assertEquals("s1", channel.payInfo.serverId);
    }

    @Test
    public void refusedOrderReportsAFailedPay() {
        GameActivity game = loggedIn();
        // With sUid emptied the platform refuses the order, so pay reports 11 and the channel is
        // never asked to charge.
        PrileLorConfig.sUid = "";
        sdk.pay(gems);
        assertEquals(Arrays.asList(1, 5, 11), game.codes);
        assertNull(channel.payInfo);
    }

    @Test
    public void roleReportsHandTheirRoleAndTheChannelUid() {
        loggedIn();
        // Each report must hand on the role from its own PrileLorConfig field, together with the
        // channel uid "ld10001" from login.
        PrileLorConfig.onCreateRoleInfo = new DcRoleParam("s1", "Server One", "r1", "New", 1);
        PrileLorConfig.onEnterRoleInfo = new DcRoleParam("s2", "Server Two", "r2", "Back", 5);
        PrileLorConfig.onLevelUpRoleInfo = new DcRoleParam("s3", "Server Three", "r3", "Up", 9);
        sdk.createRole();
        assertEquals("s1 r1 New 1 ld10001", reported());
        sdk.enterGame();
        assertEquals("s2 r2 Back 5 ld10001", reported());
        sdk.roleUpLevel();
        assertEquals("s3 r3 Up 9 ld10001", reported());
    }

    private String reported() {
        // Fields of the last role report joined by single spaces, so that one string comparison
        // checks all five.
        return String.join(" ", channel.gameInfo.serverId, channel.gameInfo.roleId, channel.gameInfo.roleName,
                channel.gameInfo.level, channel.gameInfo.uid);
    }

    @Test
    public void backShowsTheExitViewAndOnlyAConfirmExits() {
        GameActivity game = game().get();
        // The first back only opens the exit view and returns true; exitCode 0 then confirms,
        // which finishes the activity and exits.
        assertTrue(sdk.onBackPressed());
        assertFalse(game.isFinishing());
        channel.exitCode = 0;
        exits(sdk::onBackPressed);
        assertTrue(game.isFinishing());
    }

    @Test
    public void destroyReleasesTheChannelAndExits() {
        game();
        // onDestroy releases the channel before it exits; released is checked after the exit is
        // caught.
        exits(sdk::onDestroy);
        assertTrue(channel.released);
    }
}
