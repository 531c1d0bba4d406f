/* Stand-in for Play Games sign-in: signs a local player in at once. The player id is made once
 * and kept in the app's preferences. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PlayerSignIn {
    private static final String PREFS_NAME = "signin";
    private static final String KEY_PLAYER_ID = "player_id";

    private PlayerSignIn() {
    }

    /** Signs the local player in and returns the player id. */
    public static synchronized String signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_PLAYER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_PLAYER_ID, id).commit();
        }
        return id;
    }
}
