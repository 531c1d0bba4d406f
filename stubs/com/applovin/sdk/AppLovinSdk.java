/* Stand-in for the AppLovin SDK entry point: one shared instance, initialisation does nothing. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
