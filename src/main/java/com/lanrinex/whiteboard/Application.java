package com.lanrinex.whiteboard;

import android.content.pm.ApplicationInfo;

/**
 * The app class named in the manifest. isDebug follows the manifest's debuggable flag, so only a
 * debuggable build skips the ad code.
 */
public class Application extends android.app.Application {
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
