// Stand-in for the channel SDK (com.ld.sdk, not available here).
// It keeps the application its report SDK was started with.
package com.ld.sdk;

import android.app.Application;
import android.util.Log;

public class LdReportDataMgr {
    private static final LdReportDataMgr INSTANCE = new LdReportDataMgr();
    public Application app;

    public static LdReportDataMgr getInstance() {
        return INSTANCE;
    }

    public void initReportSdk(Application app) {
        this.app = app;
        Log.i("LdSdk", "report SDK started with " + app);
    }
}
