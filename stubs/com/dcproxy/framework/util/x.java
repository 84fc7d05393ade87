// Stand-in for the host framework's application holder (com.dcproxy framework, not available here).
package com.dcproxy.framework.util;

import android.app.Application;

public class x {
    private static Application app;

    /** The host hands over the game's application when it starts. */
    public static void init(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }
}
