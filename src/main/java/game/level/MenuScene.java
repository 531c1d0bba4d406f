/*
 * Level-selection menu. build() creates a centred header panel, two label sprites, a coin label, a
 * title, a selector frame, six level buttons in a two-column grid, and settings, help and exit
 * buttons. It positions them through layoutLevels(), which starts with layoutHeader(). Each
 * onShow() pauses through PurchaseManager, refreshes the coin count, shows help and exit with
 * touch areas, hides settings and resets the selection to level 0. Level and help taps end in a
 * buyProduct request, and their PurchaseCallback carries a MenuShowTask that leads to
 * MenuHideTask. onHide() unregisters the three action buttons and clears the purchase listener.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

import core.GameScene;
import sprite.ActionSequence;
import menu.ConfirmPanel;
import render.Camera;
import shop.AssetManager;
import shop.PurchaseManager;
import shop.SoundEffects;
import text.TextLabel;
import ui.SpriteButton;

public final class MenuScene extends BaseScene {
    /**
     * Set by the constructor to the MenuScene built most recently.
     */
    public static MenuScene instance = null;
    ActionSequence selector;
    ActionSequence titleSprite;
    ConfirmPanel helpButton;
    ConfirmPanel exitButton;
    ConfirmPanel settingsButton;
    /**
     * Fixed at six. build() fills them with regions 230 to 235, and layoutLevels places them two
     * to a row.
     */
    ConfirmPanel[] levelButtons = new ConfirmPanel[6];
    /**
     * Index into levelButtons for the button the selector surrounds; onShow resets it to 0.
     */
    int selectedLevel = 0;
    TextLabel coinLabel;
    private ActionSequence headerPanel;
    private ActionSequence leftLabel;
    private ActionSequence rightLabel;

    public MenuScene(GameScene game, Camera camera) {
        super(game, camera);
        instance = this;
    }

    /**
     * Centres the header row inside headerPanel. The order is leftLabel, a gap of 0.8 rightLabel
     * widths, rightLabel, then coinLabel. VolumeSlider calls this again when its value changes,
     * because its width may change.
     */
    void layoutHeader() {

        // Example: leftLabel 200 wide, rightLabel 50, coinLabel 40, panel at x 100 and 400 wide.
        // The gap is 40, the total is 330, and startX = 100 + (400 - 330) / 2 = 135.
        float gap = rightLabel.getWidth() * 0.8f;

        float totalWidth = leftLabel.getWidth() + gap + rightLabel.getWidth()
                + coinLabel.getWidth();

        float startX = headerPanel.getX() + (headerPanel.getWidth() - totalWidth) / 2f;

        // The row sits 60 scaled units below the panel's top edge.
        leftLabel.setPosition(startX, headerPanel.getY() + 60f * GameApp.scale);

        // rightLabel is centred vertically on leftLabel. In the example it starts at x 135 + 200 +
        // 40 = 375, so coinLabel starts at 425.
        rightLabel.setPosition(
                leftLabel.getX() + leftLabel.getWidth() + gap, //
                leftLabel.getY() + (leftLabel.getHeight() - rightLabel.getHeight())
                        / 2f);

        // coinLabel follows rightLabel with no gap and shares its bottom edge.
        coinLabel
                .setPosition(
                        rightLabel.getX() + rightLabel.getWidth(),
                        rightLabel.getY() + rightLabel.getHeight()
                                - coinLabel.getHeight()
                );
    }

    private void layoutLevels() {
        layoutHeader();
        float s = GameApp.scale;
        // The grid starts 16 scaled units under the header row, so layoutHeader must run first.
        float top = leftLabel.getY() + leftLabel.getHeight() + 16f * s;

        // Button 0's size is used for every cell of the grid.
        float lHeight = levelButtons[0].getHeight();
        float lWidth = levelButtons[0].getWidth();

        float xG = 8f * s;
        float yG = 8f * s;

        for (int i = 0; i < levelButtons.length; i++) {
            // Even indexes go in the left column and odd ones in the right; i / 2 picks the row.
            // At scale 1 with 100 by 60 buttons, button 3 sits at panel x + 62 + 108 and at top +
            // 68.
            float x = this.headerPanel.getX() + 62f * s
                    + (i % 2) * (lWidth + xG);
            float y = top + (i / 2) * (lHeight + yG);
            levelButtons[i].setPosition(x, y);
        }

        // selector
        float rs = 4f * GameApp.scale;
        // Same 4-unit offset that LevelButtonTask applies when a level is tapped.
        selector.setPosition(levelButtons[selectedLevel].getX() - rs,
                levelButtons[selectedLevel].getY() - rs);
        // title
        titleSprite.setPosition(
                this.headerPanel.getX()
                        + (this.headerPanel.getWidth() - titleSprite.getWidth())
                        / 2f,
                levelButtons[levelButtons.length - 1].getY() + lHeight + 8f);
        // help
        float hm = helpButton.getWidth() * 0.4f;
        // Help sits in the panel's bottom-right corner, inset by 40% of its own size. Exit uses
        // the same insets in the bottom-left corner.
        float vm = helpButton.getHeight() * 0.4f;
        helpButton.setPosition(
                this.headerPanel.getX() + this.headerPanel.getWidth() - hm
                        - helpButton.getWidth(), this.headerPanel.getY()
                        + this.headerPanel.getHeight() - vm
                        - helpButton.getHeight());
        // exit
        exitButton.setPosition(this.headerPanel.getX() + hm,
                this.headerPanel.getY() + this.headerPanel.getHeight() - vm
                        - exitButton.getHeight());

        // Settings goes in the same bottom-right corner with a 20% inset. onShow and MenuHideTask
        // keep only one of help and settings visible.
        float sh = settingsButton.getWidth() * 0.2f;
        float sv = settingsButton.getHeight() * 0.2f;

        settingsButton.setPosition(
                this.headerPanel.getX() + this.headerPanel.getWidth() - sh
                        - settingsButton.getWidth(), this.headerPanel.getY()
                        + this.headerPanel.getHeight() - sv
                        - settingsButton.getHeight());
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // The back key is handled on the update thread and consumed.
            GameApp.instance.runOnUpdateThread(new MenuBackTask(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void build() {
        // header
        headerPanel = new SpriteButton(0, 0,
                AssetManager.instance.getRegion(119));
        // Centred on the full viewport height, not contentHeight.
        headerPanel.setPosition((viewport.getWidth() - headerPanel.getWidth())
                        / 2f,
                (viewport.getHeight() - headerPanel.getHeight()) / 2f);
        layer.getTopLayer().attachChild(this.headerPanel);
        // LABEL
        leftLabel = new SpriteButton(0, 0, AssetManager.instance.getRegion(120));
        layer.getTopLayer().attachChild(leftLabel);
        rightLabel = new SpriteButton(0, 0, AssetManager.instance.getRegion(109));
        layer.getTopLayer().attachChild(rightLabel);
        // A VolumeSlider, so its own updates re-run layoutHeader whenever its value changes.
        coinLabel = new VolumeSlider(this,
                SoundEffects.instance.getFont(0),
                "x", 0.5f);
        coinLabel.setScaleCenter(0, 0);
        coinLabel.setScale(0.7f * GameApp.scale);
        layer.getTopLayer().attachChild(coinLabel);
        // title
        titleSprite = new SpriteButton(0, 0, AssetManager.instance.getRegion(238));
        // Starts invisible; onShow and MenuHideTask both set its alpha back to 0.
        titleSprite.setAlpha(0);
        layer.getTopLayer().attachChild(titleSprite);
        // selector
        selector = new SpriteButton(0, 0, AssetManager.instance.getRegion(236));
        layer.getTopLayer().attachChild(selector);
        // level buttons
        for (int i = 0; i < levelButtons.length; i++) {
            // Each button gets region 230 + i and a LevelButtonTask bound to the same index.
            levelButtons[i] = new ConfirmPanel(//
                    0, 0, AssetManager.instance.getRegion(230 + i), //
                    3, false, new LevelButtonTask(
                    this, i));
            layer.getTopLayer().attachChild(levelButtons[i]);
            layer.registerTouchArea(levelButtons[i]);
        }
        // action buttons
        settingsButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(127), //
                3, new SettingsOpenTask(this));
        // Settings is attached but not registered for touch here; MenuHideTask registers it.
        layer.getTopLayer().attachChild(settingsButton);
        // Help and exit are registered for touch in onShow, not here.
        helpButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(237),
                3, new HelpOpenTask(
                this));
        layer.getTopLayer().attachChild(helpButton);
        exitButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(217), //
                3, false, new ExitOpenTask(this));
        layer.getTopLayer().attachChild(exitButton);
        // Runs after every widget above exists, since it reads their sizes.
        layoutLevels();
        // With ads enabled, the StartButton header is detached from the bottom layer and
        // unregistered for touch.
        if (PurchaseManager.instance.isAdEnabled()) {
            layer.layers[0].detachChild(hud);
            layer.unregisterTouchArea(hud);
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Paired with onGameStart in onHide.
        PurchaseManager.instance.onGamePause();
        // Same reset-then-add as MenuHideTask, so the label shows the current coin count.
        this.coinLabel.setValue(0);
        this.coinLabel.addValue(PurchaseManager.instance.getCoinStore().coins);

        titleSprite.setAlpha(0f);
        settingsButton.visible = false;
        helpButton.visible = true;
        exitButton.visible = true;
        // Registered on each show; onHide unregisters them.
        layer.registerTouchArea(helpButton);
        layer.registerTouchArea(exitButton);
        // The selection returns to level 0, and layoutLevels moves the selector back to it.
        selectedLevel = 0;
        layoutLevels();
    }

    @Override
    public final void onHide() {
        super.onHide();
        // All three are unregistered whether or not they were registered during this show.
        layer.unregisterTouchArea(settingsButton);
        layer.unregisterTouchArea(helpButton);
        layer.unregisterTouchArea(exitButton);
        PurchaseManager.instance.onGameStart();
        // Drops any listener set by the level or help taps.
        PurchaseManager.instance.setPurchaseListener(null);
    }
}
