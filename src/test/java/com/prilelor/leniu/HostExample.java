/*
 * Drives the plug-in end to end the way a game would. GameApp wires the host config and the
 * plug-in into the application's start. GameActivity registers itself as the result receiver and
 * starts the plug-in's init. The single test then runs, in order, login, the three role reports,
 * two purchases, a pause and resume, back and logout against the local platform server, printing
 * each result as it arrives.
 */
package com.prilelor.leniu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.x;
import com.dcproxy.openapi.JyslSDK;
import com.dcproxy.platform.PlatformServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start: a game and the host framework around the plug-in, under Robolectric, with the
 * platform's server stand-in on this machine. It prints every log line and result.
 * Run: mvn -q test -Dtest=HostExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostExample.GameApp.class)
public class HostExample {

    /** The game's application: the host loads its config, then the plug-in starts with the app. */
    public static class GameApp extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            // The host config is loaded before the plug-in's attachBaseContext, so values such as
            // the orientation that init copies into PrileLorConfig are already in place when the
            // plug-in reads them.
            super.attachBaseContext(base);
            PlatformConfig.getInstance().init(base);
            ProxyPluginSDK.getInstance().attachBaseContext(base);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // The host's application holder gets the app before the plug-in's applicationOnCreate
            // runs.
            x.init(this);
            ProxyPluginSDK.getInstance().applicationOnCreate(this);
        }
    }

    /** The game's activity: hands itself and its result callback to the host, then inits the plug-in. */
    public static class GameActivity extends Activity implements JyslSDK.ResultCallback {
        /**
         * Every result code the host hands the game, in arrival order; the tests compare this
         * list, e.g. [1, 5] after init and login.
         */
        final List<Integer> codes = new ArrayList<>();
        /**
         * Data of the most recent result only; each onResult overwrites it.
         */
        JSONObject last;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity and callback must be registered first, so the result that init reports
            // (1 on success, 2 on failure) reaches onResult.
            JyslSDK.getInstance().init(this, this);
            ProxyPluginSDK.getInstance().IninSDK();
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Forwarded to the plug-in; once logged in, the tests show pause hiding the channel's
            // float view and resume showing it again.
            ProxyPluginSDK.getInstance().onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
            ProxyPluginSDK.getInstance().onResume();
        }

        @Override
        public void onResult(int code, JSONObject data) {
            codes.add(code);
            last = data;
            System.out.println("result " + code + ": " + data);
        }
    }

    @Test
    public void run() throws Exception {
        // The server must be running before login or pay posts to it; starting it again is
        // harmless.
        PlatformServer.start();
        // Advances the main looper two seconds so that delayed work queued while the app started,
        // such as the splash, runs out first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // setup runs create, start and resume, so GameActivity.onCreate has registered the
        // callback and started init before login.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
        // Login must come first: the tests show that a purchase made before login only opens the
        // login view.
        sdk.login();

        DcRoleParam role = new DcRoleParam("s1", "Server One", "r42", "Hero", 1);
        // The role reports take their role from these PrileLorConfig fields, so each field is set
        // just before its call.
        PrileLorConfig.onCreateRoleInfo = role;
        sdk.createRole();
        PrileLorConfig.onEnterRoleInfo = role;
        sdk.enterGame();
        PrileLorConfig.onLevelUpRoleInfo = new DcRoleParam("s1", "Server One", "r42", "Hero", 2);
        sdk.roleUpLevel();

        // Each purchase gets its own platform order id; the price is in yuan.
        sdk.pay(new DcPayParam("gems60", "60 gems", "a pouch of gems", 6, role));
        sdk.pay(new DcPayParam("card30", "month card", "30 days of rewards", 30, role));

        game.pause().resume();
        // With the channel's default exit answer, back shows the exit view and returns true
        // without finishing the activity.
        System.out.println("back pressed, handled: " + sdk.onBackPressed());
        sdk.logout();
    }
}
