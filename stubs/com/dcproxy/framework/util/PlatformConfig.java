// Stand-in for the host framework's config (com.dcproxy framework, not available here).
// It reads the app's assets/platform_config.properties.
package com.dcproxy.framework.util;

import android.content.Context;

import com.dcproxy.framework.PrileLorConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();
    private final Properties data = new Properties();

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    /** The host loads its config when the app starts, and fills PrileLorConfig from it. */
    public void init(Context context) {
        try (InputStream in = context.getAssets().open("platform_config.properties")) {
            data.load(in);
        } catch (IOException e) {
            DcLogUtil.e("PlatformConfig", "no platform_config.properties: " + e);
        }
        PrileLorConfig.JYSL_GAMEID = getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = getData("JYSL_CHANNEL_ID", "");
        PrileLorConfig.JYSL_GAME_ORIENTATION = getData("JYSL_GAME_ORIENTATION", "");
    }

    public String getData(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }

    public void setData(String key, String value) {
        data.setProperty(key, value);
    }
}
