package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.game2.MainMenuScreen;
import entity.Body;
import game.level.MenuScene;
import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /** Taps the first coin pack in the shop and lets Play's purchase screen return its result. */
    private static void buyFirstPack(Player player, MenuScene shop) {
        Body pack = ((Body[]) ReflectionHelpers.getField(shop, "levelButtons"))[0];
        player.tap(pack, pack.getWidth(), pack.getHeight());
        player.idle(1);
        Intent purchase = shadowOf(player.app).getNextStartedActivity();
        assertEquals(BillingClient.ACTION_PURCHASE, purchase.getAction());
        shadowOf(player.app).receiveResult(purchase, Activity.RESULT_OK, null);
        player.idle(0.5);
    }

    @Test
    public void coinsComeOnlyFromAPaidPurchase() {
        Player player = Player.launch();
        player.tap(MainMenuScreen.current, "helpButton");
        player.idle(1);
        MenuScene shop = ReflectionHelpers.getField(MainMenuScreen.current, "helpPanel");
        assertTrue(shop.shown);
        int coins = PurchaseManager.instance.getCoinStore().coins;

        buyFirstPack(player, shop);
        assertEquals(coins, PurchaseManager.instance.getCoinStore().coins);

        BillingClient.setNextPurchasePaid(true);
        buyFirstPack(player, shop);
        assertEquals(coins + 100, PurchaseManager.instance.getCoinStore().coins);
        assertEquals(coins + 100, player.app.getSharedPreferences("coins", Context.MODE_PRIVATE).getInt("coins", -1));
    }
}
