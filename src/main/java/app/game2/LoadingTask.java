/*
 * Performs the splash screen's startup load in one run: textures, sounds, the menu's resources and
 * scene, and the score board when a network is available. It then restores a promotional poster
 * saved in shared preferences and decodes its cached image into a texture. Finally it either shows
 * the poster through SplashScreen.showPoster or goes straight to the menu.
 */
package app.game2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import bitmap.BitmapSource;
import com.valberia.appext.activity.BaseGameApp;
import com.valberia.marbleblast2.GameApp;
import logging.Logger;
import atlas.TextureFormat;
import promo.PackageChecker;
import promo.PosterInfo;
import promo.PosterStore;
import region.StreamFilters;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;
import texture.TextureAtlasBuilder;
import texture.TextureBatch;

final class LoadingTask implements Runnable {
    final SplashScreen owner;

    LoadingTask(SplashScreen splashScreen) {
        owner = splashScreen;
    }

    public final void run() {
        AssetManager.instance.load(GameApp.instance,
                owner.resourceLoader.getResources(), "texes/");
        // The sound loader receives the asset manager loaded just above, so textures are loaded
        // first.
        SoundEffects.instance.load(GameApp.instance, owner.resourceLoader,
                AssetManager.instance, "sounds/");
        GameApp.instance.restoreSoundSettings();
        owner.menuScreen.loadResources();
        owner.menuScreen.loadScene();
        ConnectivityManager connectivitymanager = (ConnectivityManager) GameApp.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkAvailable;
        // With no connectivity service or no active network, networkAvailable stays false and the
        // score board is not initialised.
        if (connectivitymanager != null
                && connectivitymanager.getActiveNetworkInfo() != null)
            networkAvailable = connectivitymanager.getActiveNetworkInfo().isAvailable();
        else
            networkAvailable = false;
        if (networkAvailable)
            PurchaseManager.instance.initScoreBoard(GameApp.instance);
        // Restore the poster saved in the preferences, if any
        PosterInfo posterinfo = PosterStore.instance.createInfo();
        posterinfo.status = 0;
        SharedPreferences sharedpreferences = BaseGameApp.instance
                .getSharedPreferences("ezjoy.poster.preference", Context.MODE_PRIVATE);
        // Missing preference keys leave appId at -1 and the package name, file name and URL null.
        posterinfo.appId = sharedpreferences.getInt("appid", -1);
        posterinfo.packageName = sharedpreferences
                .getString("packageName", null);
        posterinfo.fileName = sharedpreferences.getString("fileName", null);
        posterinfo.url = sharedpreferences.getString("url", null);
        byte[] bytes;
        // The cache is read only when a file name was saved and that file exists; a file whose
        // bytes are null or fail to decode is deleted, which leaves bitmap null.
        if (posterinfo.fileName != null
                && PosterStore.exists(posterinfo.fileName)) {
            bytes = PosterStore.readBytes(posterinfo.fileName);
            if (bytes != null)
                posterinfo.bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length);
            // Drop a cached file that cannot be decoded
            if (bytes == null || posterinfo.bitmap == null)
                PosterStore.delete(posterinfo.fileName);
        }
        if (posterinfo.bitmap != null) {
            TextureAtlasBuilder textureatlasbuilder = new TextureAtlasBuilder(
                    1024, 1024);
            // The frame is created before the atlas is built, so image is set even if building or
            // uploading throws; that exception is only logged.
            posterinfo.image = StreamFilters.createFrame(
                    textureatlasbuilder, new BitmapSource(posterinfo.bitmap));
            try {
                textureatlasbuilder.build(new TextureFormat(0));
                BaseGameApp.instance
                        .getEngine()
                        .getTextureManager()
                        .loadTextures(
                                new TextureBatch[] { textureatlasbuilder });
            } catch (Exception exception) {
                Logger.log(exception);
            }
        }
        // The poster is shown only when it has an image and a URL, its appId is not 15 and its
        // package is not installed; every other case shows the menu.
        if (posterinfo.image == null
                || posterinfo.url == null
                || posterinfo.appId == 15
                || PackageChecker.isInstalled(posterinfo.packageName)) {
            owner.menuScreen.show();

        } else {
            SplashScreen.showPoster(owner, posterinfo);
        }
    }
}
