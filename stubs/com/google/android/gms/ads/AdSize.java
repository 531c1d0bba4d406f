/* Stand-in for the AdMob SDK's banner size: only the smart (screen-wide) size exists. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
