/* Stand-in for the InMobi SDK entry point: initialisation and log level do nothing. */
package com.inmobi.commons;

import android.content.Context;

public final class InMobi {
    public enum LOG_LEVEL {
        NONE, DEBUG, VERBOSE
    }

    private InMobi() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static void setLogLevel(LOG_LEVEL level) {
    }
}
