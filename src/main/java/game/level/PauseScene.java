/*
 * Pause overlay. build() centres a panel inside contentHeight and places a hint sprite at 48% of
 * the panel's height. It lays out a quit button on the left and a skip button on the right near
 * the panel's lower edge. onShow() attaches the hint only while the CoinStore holds fewer than 50
 * coins, and resets both buttons to alpha 0 with a 0.5 DelayAction. The back key posts
 * ReturnToMenuDirect to the update thread.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

import action.DelayAction;
import core.GameScene;
import sprite.ActionSequence;
import menu.ConfirmPanel;
import render.Camera;
import shop.AssetManager;
import shop.PurchaseManager;
import ui.SpriteButton;

public final class PauseScene extends BaseScene {
    public int selectedIndex = -1;
    private ActionSequence panel;
    private ConfirmPanel skipButton;
    private ConfirmPanel quitButton;
    private ActionSequence hint;

    public PauseScene(GameScene game, Camera camera) {
        super(game, camera);
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is handled on the update thread and consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            GameApp.instance.runOnUpdateThread(new ReturnToMenuDirect(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void build() {
        panel = new SpriteButton(0, 0, AssetManager.instance.getRegion(215));
        // Centred horizontally in the viewport and vertically in contentHeight.
        panel.setPosition((viewport.getWidth() - panel.getWidth()) / 2f,
                (contentHeight - panel.getHeight()) / 2f);
        layer.getTopLayer().attachChild(this.panel);
        // Created and placed here but not attached; onShow decides whether to attach it.
        hint = new SpriteButton(0, 0, AssetManager.instance.getRegion(218));
        hint.setPosition(
                (viewport.getWidth() - this.hint.getWidth()) / 2f,
                this.panel.getY() + this.panel.getHeight() * 0.48f);
        // Skip runs PauseResumeTask, which posts a LevelTapAction to the UI thread.
        skipButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(216), //
                3, false, new PauseResumeTask(
                this));
        layer.getTopLayer().attachChild(skipButton);
        layer.registerTouchArea(skipButton);
        // quit button
        quitButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(217), //
                2, false, new ReturnToMenuAction(this));
        layer.getTopLayer().attachChild(quitButton);
        layer.registerTouchArea(quitButton);
        // layout
        float buttonY = (this.panel.getY() + this.panel.getHeight())
                - this.quitButton.getHeight() * 1.6f;
        // The button row's top sits 1.6 quit-button heights above the panel's bottom edge. The
        // spare width is split into three equal gaps: left of quit, between the buttons, and right
        // of skip. Example: panel 400 wide, skip 120, quit 100 gives gaps of (400 - 120 - 100) / 3
        // = 60.
        float gap = ((this.panel.getWidth() - skipButton.getWidth())
                - this.quitButton.getWidth()) / 3f;

        // quitButton sits on the left and skipButton on the right.
        quitButton.setPosition(this.panel.getX() + gap, buttonY);
        // In the example, skip starts at panel x + 60 + 100 + 60 = panel x + 220 and ends 60 short
        // of the panel's right edge.
        skipButton.setPosition(
                gap + (this.panel.getX() + gap + this.quitButton.getWidth()), buttonY);
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Detached first so repeated shows do not attach it twice; it is re-added only below 50
        // coins.
        this.layer.getTopLayer().detachChild(this.hint);
        if (PurchaseManager.instance.getCoinStore().coins < 50) {
            layer.getTopLayer().attachChild(this.hint);
        }
        // Alpha and old actions are reset before the fade-in is added, so each show starts the same
        // entry.
        this.skipButton.setAlpha(0);
        this.quitButton.setAlpha(0);
        this.skipButton.actions.clear();
        this.quitButton.actions.clear();
        this.skipButton
                .addAction(new DelayAction(0.5f));
        this.quitButton.addAction(new DelayAction(0.5f));
    }

    @Override
    public final void onHide() {
        super.onHide();
    }
}
