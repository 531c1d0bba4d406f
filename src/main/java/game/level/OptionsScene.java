/*
 * Options overlay with a title, a resume button, an optional restart button, a menu button, and
 * sound and music toggles. build() creates and registers them all. Each onShow() stacks the title
 * and buttons in one centred column inside contentHeight and puts the two toggles in the top-right
 * corner. It also resets every widget to alpha 0 with a 0.5 DelayAction and sets each toggle's
 * state from SoundEffects. Each of the three buttons runs a task that moves to the update thread
 * before hiding the scene. The back key posts OptionsBackTask.
 */
package game.level;

import com.valberia.marbleblast2.GameApp;

import action.DelayAction;
import core.GameScene;
import sprite.ActionSequence;
import menu.ConfirmPanel;
import menu.ToggleMenu;
import render.Camera;
import shop.AssetManager;
import shop.SoundEffects;
import ui.SpriteButton;

public final class OptionsScene extends BaseScene {
    /**
     * Read only in onShow, which picks two or three rows from it; the constructor sets it to true.
     */
    public boolean showRestart;
    ToggleMenu soundToggle;
    ToggleMenu musicToggle;
    private ActionSequence title;
    private ConfirmPanel resumeButton;
    private ConfirmPanel restartButton;
    private ConfirmPanel menuButton;

    public OptionsScene(GameScene game, Camera camera) {
        super(game, camera);
        showRestart = true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is handled on the update thread and consumed.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            GameApp.instance.runOnUpdateThread(new OptionsBackTask(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Widgets start at 0,0. onShow lays them out because showRestart can change between shows.
     */
    @Override
    public final void build() {
        title = new SpriteButton(0, 0, AssetManager.instance.getRegion(144));
        layer.getTopLayer().attachChild(title);
        // Resume runs OptionsSoundTask, which hides the scene on the update thread.
        resumeButton = new ConfirmPanel(
                0, 0, //
                AssetManager.instance.getRegion(153), //
                1, //
                false, //
                new OptionsSoundTask(this));
        layer.getTopLayer().attachChild(resumeButton);
        layer.registerTouchArea(resumeButton);
        // restart
        restartButton = new ConfirmPanel(
                0, 0, //
                AssetManager.instance.getRegion(154), //
                3, //
                false, //
                new OptionsMusicTask(this));
        // Restart runs OptionsMusicTask, which hides the scene and restarts the level.
        layer.getTopLayer().attachChild(restartButton);
        layer.registerTouchArea(restartButton);
        // audio
        soundToggle = new ToggleMenu(0, 0, AssetManager.instance.getTiledRegion(137), //
                0, 3, false, new SoundToggleTask(this));
        layer.getTopLayer().attachChild(soundToggle);
        layer.registerTouchArea(soundToggle);
        // Music starts in tile 1 and sound in tile 0; onShow sets both states from SoundEffects
        // anyway.
        musicToggle = new ToggleMenu(0, 0,
                AssetManager.instance.getTiledRegion(136), //
                1, 2, false, new MusicToggleTask(this));
        layer.getTopLayer().attachChild(musicToggle);
        layer.registerTouchArea(musicToggle);
        // menu button
        menuButton = new ConfirmPanel(0, 0, AssetManager.instance.getRegion(147), //
                2, false, new OptionsResetTask(this));
        layer.getTopLayer().attachChild(menuButton);
        layer.registerTouchArea(menuButton);
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Three rows with restart and two without.
        int totalRows = showRestart ? 3 : 2;
        int lastRow = totalRows - 1;

        // The gap under the title is 1.2 title heights, and the gap between buttons is 0.36 button
        // heights.
        float titleGap = title.getHeight() * 1.2f;
        float buttonVGap = resumeButton.getHeight() * 0.36f;

        // The space term counts lastRow button heights and lastRow - 1 gaps, and 36% of what is
        // left goes above the title. Example: contentHeight 800, title 50 (gap 60), buttons 70
        // (gap 25.2), three rows gives (800 - 50 - 60 - 140 - 25.2) * 0.36 = 188.928.
        float titleY = (contentHeight - title.getHeight() - titleGap - resumeButton
                .getHeight()
                * lastRow - buttonVGap * (lastRow - 1)) * 0.36f;

        // In the example, startY = 60 + 50 + 188.928 = 298.928.
        float startY = titleGap + (title.getHeight() + titleY);

        title.setPosition(
                (viewport.getWidth() - title.getWidth()) / 2f, //
                titleY);

        resumeButton.setPosition((viewport.getWidth() - resumeButton.getWidth())
                        / 2f,
                startY + (resumeButton.getHeight() + buttonVGap) * 0);

        int index = 1;
        if (showRestart) {
            // The restart button takes row 1 and is centred with resumeButton's width like the
            // others.
            restartButton.setPosition(
                    (viewport.getWidth() - resumeButton.getWidth()) / 2f,
                    startY + (resumeButton.getHeight() + buttonVGap) * 1);
            restartButton.visible = true;
            index = 2;
        } else {
            // Without restart, the button is parked at the viewport's right edge and made
            // invisible.
            restartButton.setPosition(viewport.getWidth(), 0f);
            restartButton.visible = false;
        }

        // The menu button takes row 2 with restart and row 1 without. In the example, row 2 is
        // 298.928 + 95.2 * 2 = 489.328.
        menuButton.setPosition(
                (viewport.getWidth() - resumeButton.getWidth()) / 2f,
                startY
                        + (resumeButton.getHeight() + buttonVGap)
                        * index);

        // audio

        float aGap = soundToggle.getHeight() * 0.15f;

        // Music touches the top-right corner. Sound sits to its left with a gap of 15% of the
        // sound toggle's height.
        musicToggle.setPosition(viewport.getWidth() - musicToggle.getWidth(),
                0f);
        soundToggle.setPosition(musicToggle.getX() - aGap
                - soundToggle.getWidth(), 0f);
        // Alpha and old actions are reset before the fade-in is added, so each show starts the same
        // entry.
        resumeButton.setAlpha(0);
        restartButton.setAlpha(0);
        menuButton.setAlpha(0);
        soundToggle.setAlpha(0);
        musicToggle.setAlpha(0);
        resumeButton.actions.clear();
        restartButton.actions.clear();
        menuButton.actions.clear();
        soundToggle.actions.clear();
        musicToggle.actions.clear();
        resumeButton.addAction(new DelayAction(0.5f));
        restartButton.addAction(new DelayAction(0.5f));
        menuButton.addAction(new DelayAction(0.5f));
        soundToggle.addAction(new DelayAction(0.5f));
        musicToggle.addAction(new DelayAction(0.5f));
        // State 0 means enabled and 1 means disabled, the same mapping SoundToggleTask and
        // MusicToggleTask use.
        soundToggle.setState(SoundEffects.instance.soundEnabled ? 0 : 1);
        musicToggle.setState(SoundEffects.instance.musicEnabled ? 0 : 1);
    }

    @Override
    public final void onHide() {
        super.onHide();
    }

}
