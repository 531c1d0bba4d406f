/* Stand-in for the Mobclick analytics agent: sends nothing; onEvent only remembers the last
   few events so a test can check that one was reported. */
package com.mobclick.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    private static final int KEPT_EVENTS = 20;
    private static final List<String> lastEvents = new ArrayList<String>();

    private MobclickAgent() {
    }

    /** Called once when the activity sets its content view; nothing to set up here. */
    public static void c(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId + ":" + label);
    }

    /** The last events reported, oldest first, as "eventId" or "eventId:label". */
    public static synchronized List<String> lastEvents() {
        return new ArrayList<String>(lastEvents);
    }

    private static synchronized void record(String event) {
        if (lastEvents.size() == KEPT_EVENTS) lastEvents.remove(0);
        lastEvents.add(event);
    }
}
