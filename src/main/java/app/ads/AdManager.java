/*
 * Holds an ordered list of ad providers, registered by the instance initializer, and hands each
 * banner or interstitial request to the first provider that reports it can serve one. Every public
 * method synchronizes on the manager, so scans of the list never interleave. The bannerShown flag
 * lets showBanner clear an earlier banner before placing a new one.
 */
package app.ads;

import com.valberia.marbleblast2.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {
    /**
     * Raw list of AdProvider; insertion order is the priority order that showBanner and
     * showInterstitial scan.
     */
    private final List/*AdProvider*/ providers = new ArrayList();

    private boolean bannerShown;

    public AdManager() {
        bannerShown = false;
    }

    private synchronized boolean addProvider(AdProvider provider) {
        // A provider already present is removed and appended, so adding it again moves it to the
        // end, the lowest priority; contains and remove match by equals.
        if (providers.contains(provider)) providers.remove(provider);
        providers.add(provider);
        return true;
    }

    public final synchronized void showBanner() {
        // Clears any shown banner from every provider before choosing a new one.
        if (bannerShown) hideBanner();

        // Stops at the first provider with a loaded banner; if none has one, bannerShown stays
        // false.
        for (int i = 0; i < providers.size(); i++) {
            AdProvider provider = (AdProvider) providers.get(i);
            if (provider.hasBanner()) {
                provider.showBanner();
                bannerShown = true;
                break;
            }
        }
    }

    public final synchronized void hideBanner() {
        // Hides on every provider, because the manager does not record which one showed the
        // banner.
        for (int i = 0; i < providers.size(); i++) {
            AdProvider provider = (AdProvider) providers.get(i);
            provider.hideBanner();
        }
        bannerShown = false;
    }

    public final synchronized void showInterstitial() {
        for (int i = 0; i < providers.size(); i++) {
            AdProvider provider = (AdProvider) providers.get(i);
            if (provider.isInterstitialReady()) {
                provider.showInterstitial();
                bannerShown = true;
                break;
            }
        }
    }

    {
                // Runs before the constructor body and needs GameApp.instance to be set. The
                // order sets priority: AppLovin, then InMobi, then AdMob.
                addProvider(new AppLovinProvider(GameApp.instance, "applovin"));
        addProvider(new InMobiProvider(GameApp.instance, "inmobi", "YOUR_INMOBI_APP_ID"));
        addProvider(new AdMobProvider(GameApp.instance, "admob", "YOUR_ADMOB_BANNER_UNIT_ID", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));

    }
}
