/*
 * build() attaches a header sprite and two ConfirmPanel buttons to the top layer and registers
 * both buttons for touch. layoutButtons() stacks the header and buttons in one centred column
 * inside contentHeight. Each onShow() clears old actions and lays the column out again for the
 * current showPlay. It sets both buttons to alpha 0 behind a 0.5 DelayAction. It then uses dialog,
 * random and chance to choose between a one-second DelayedCallback on the header and a call to
 * PurchaseManager.onGameStop(). The back key either dismisses an open dialog or posts a
 * ResetDirect to the update thread.
 */
package game.level;

import java.util.Random;

import com.valberia.marbleblast2.GameApp;

import action.DelayAction;
import action.DelayedCallback;
import core.GameScene;
import sprite.ActionSequence;
import menu.ConfirmPanel;
import poster.PosterDialog;
import render.Camera;
import shop.AssetManager;
import shop.PurchaseManager;
import ui.SpriteButton;

/**
 * Game-over overlay with a header, an optional play button and a menu button. It may schedule a
 * delayed callback with a decaying chance.
 */
public final class GameOverScene extends BaseScene {
    /**
     * Read by layoutButtons, so a change takes effect at the next onShow.
     */
    public boolean showPlay = true;
    /**
     * May stay null; each use checks it first. When it is null, onShow takes the onGameStop
     * branch.
     */
    public PosterDialog dialog = null;
    ConfirmPanel playButton;
    ConfirmPanel menuButton;
    /**
     * Threshold for the random draw in onShow. Each time the callback branch runs it is multiplied
     * by 0.8, and it never goes below 0.35.
     */
    float chance = 0.8f;
    final Random random = new Random();
    private ActionSequence header;

    public GameOverScene(GameScene game, Camera camera) {
        super(game, camera);
    }

    private void layoutButtons() {
        // Two rows with the play button and one without; lastRow counts the gaps between rows.
        int totalRows = showPlay ? 2 : 1;
        int lastRow = totalRows - 1;

        // The gap under the header is 1.5 header heights, and the gap between buttons is 0.8
        // button heights.
        float titleGap = header.getHeight() * 1.5f;
        float vSpacing = menuButton.getHeight() * 0.8f;

        // Takes the vertical space left after header, gap, buttons and spacing, and puts 35% of it
        // above the header. Example: contentHeight 800, header 60 (gap 90), buttons 80 (spacing
        // 64), two rows gives (800 - 60 - 90 - 160 - 64) * 0.35 = 149.1.
        float headerY = (contentHeight - header.getHeight() - titleGap - menuButton
                .getHeight()
                * totalRows - vSpacing * lastRow) * 0.35f;

        // The first row starts one title gap below the header's bottom; in the example this is 90
        // + 60 + 149.1 = 299.1.
        float startY = titleGap + (header.getHeight() + headerY);

        header.setPosition((viewport.getWidth() - header.getWidth()) / 2f,
                headerY);
        int mainRow = 1;
        if (showPlay) {
            // Centred with menuButton's width, so both buttons share one left edge.
            playButton.setPosition(
                    (viewport.getWidth() - menuButton.getWidth()) / 2f,
                    startY + (menuButton.getHeight() + vSpacing) * 0);
            playButton.visible = true;
        } else {
            // When play is off, the button is parked at the viewport's right edge and made
            // invisible.
            playButton.setPosition(viewport.getWidth(), 0f);
            playButton.visible = false;
            // Without play, the menu button moves up to row 0.
            mainRow = 0;
        }
        // In the example, row 1 puts the menu button at 299.1 + 80 + 64 = 443.1, and row 0 puts it
        // at startY.
        menuButton.setPosition(
                (viewport.getWidth() - menuButton.getWidth()) / 2f,
                startY
                        + (menuButton.getHeight() + vSpacing)
                        * mainRow);
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // An open dialog takes the back key first; the key is consumed in both branches.
            if (dialog != null && (dialog.isShowing)) {
                dialog.dismiss();
            } else {
                GameApp.instance.runOnUpdateThread(new ResetDirect(this));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void build() {
        header = new SpriteButton(0, 0, AssetManager.instance.getRegion(146));
        layer.getTopLayer().attachChild(header);
        playButton = new ConfirmPanel(//
                0, 0, AssetManager.instance.getRegion(148), //
                3, //
                false, //
                new DeferredOpenAction(this));
        layer.getTopLayer().attachChild(playButton);
        layer.registerTouchArea(playButton);
        menuButton = new ConfirmPanel(//
                0, 0, AssetManager.instance.getRegion(147), //
                2, //
                false, //
                new DeferredResetAction(this));
        layer.getTopLayer().attachChild(menuButton);
        layer.registerTouchArea(menuButton);
        // layout
        layoutButtons();
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Clears any DelayedCallback left on the header from an earlier show before a new one may
        // be added.
        header.actions.clear();
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss();
        }
        // Laid out again because showPlay may have changed since build().
        layoutButtons();
        playButton.setAlpha(0);
        menuButton.setAlpha(0);
        playButton.actions.clear();
        menuButton.actions.clear();
        playButton.addAction(new DelayAction(0.5f));
        menuButton.addAction(new DelayAction(0.5f));
        // The callback branch runs when a dialog exists and either it is not loaded, or it has not
        // been displayed and a draw in [0, 1) is at most chance. With chance 0.8, draws up to 0.8
        // pass.
        if (dialog != null
                && (!dialog.isLoaded
                || (!dialog.wasDisplayed && random.nextFloat() <= chance))) {
            // Successive values are 0.8, 0.64, 0.512, 0.4096, then 0.35, because 0.4096 * 0.8 =
            // 0.32768 is below the floor.
            chance = (chance * 0.8f < 0.35f) ? 0.35f : chance * 0.8f;
            header.addAction(new DelayedCallback(1f,
                    new OnFinishResetListener(this)));
        } else {
            PurchaseManager.instance.onGameStop();
        }
        // onGameStop runs only in the else branch; onGameStart runs after either branch.
        PurchaseManager.instance.onGameStart();
    }

    @Override
    public final void onHide() {
        super.onHide();
    }

    @Override
    public final void onResume() {
        // Registers both buttons as touch areas again; build() registered them the first time.
        layer.registerTouchArea(playButton);
        layer.registerTouchArea(menuButton);
    }
}
