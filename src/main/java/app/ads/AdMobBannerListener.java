/*
 * Receives banner load events from the AdMob AdView and records the result in the owner's
 * bannerLoaded flag, which AdMobProvider.hasBanner reports to AdManager.showBanner.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

final class AdMobBannerListener extends AdListener {
    final AdMobProvider owner;

    AdMobBannerListener(AdMobProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A failed load clears the flag, so showBanner skips this provider; no retry is scheduled
        // here.
        owner.bannerLoaded = false;
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        owner.bannerLoaded = true;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
