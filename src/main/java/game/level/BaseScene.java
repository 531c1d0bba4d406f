/*
 * Base for overlay scenes. The constructor builds a Layer on the given Camera and attaches a
 * half-transparent black OverlayRect the size of the camera to its bottom layer. It also creates a
 * StartButton header and works out contentHeight. Subclasses create their widgets in build(),
 * which runs only through initialize(). show() hangs the layer as the child scene of the
 * director's current scene, saving the old child and the camera state, then calls onShow(). hide()
 * puts back what show() saved and calls onHide(). The shown flag lets each of the two act once per
 * cycle.
 */
package game.level;

import javax.microedition.khronos.opengles.GL10;

import action.AlphaAction;
import core.GameScene;
import display.Layer;
import sprite.ActionSequence;
import gl.GlState;
import menu.StartButton;
import render.Camera;
import scene.Scene;
import shop.AssetManager;
import shop.PurchaseManager;
import shape.OverlayRect;

public abstract class BaseScene {
    public final GameScene director;
    protected final Camera viewport;
    protected final Layer layer;
    /**
     * True from a successful show() until the next hide(); both methods check it, so repeated
     * calls do nothing.
     */
    public boolean shown;
    /**
     * Child scene that was on the director's scene before show(). hide() puts it back, or clears
     * the child when it was null.
     */
    protected Scene savedState;
    protected ActionSequence hud;
    /**
     * 内容面板可绘制区域
     */
    public float contentHeight;
    private OverlayRect background;
    /**
     * Camera state taken by show() before it resets the viewport, and handed to restoreState in
     * hide().
     */
    private GlState savedGlState;

    public BaseScene(GameScene game, Camera camera) {
        shown = false;
        this.director = game;
        viewport = camera;
        layer = new Layer(viewport);
        int width = (int) camera.getWidth();
        int height = (int) camera.getHeight();
        // Width and height are truncated to int; for example, a camera of 480.7 by 800.2 gives a
        // 480 by 800 overlay.
        background = new OverlayRect(0, 0, width, height,
                AssetManager.instance.getBuffer(width, height));
        // Standard alpha blending, so the black rectangle dims what is drawn beneath it rather
        // than covering it.
        background.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        background.setColor(0f, 0f, 0f, 0.5f);
        layer.layers[0].attachChild(background);
        // header
        hud = new StartButton(game);
        PurchaseManager.instance.isAdEnabled();
        // With ads enabled, the header's height is taken off the camera height. For example, 800
        // high with a 75 high header leaves 725. With ads off, contentHeight is the full 800.
        contentHeight = camera.getHeight()
                - (PurchaseManager.instance.isAdEnabled() ? hud.getHeight()
                : 0f);
    }

    public final float getHeight() {
        return viewport.getHeight();
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    public final float getWidth() {
        return viewport.getWidth();
    }

    public final Scene getLayer() {
        return layer;
    }

    protected abstract void build();

    public void onShow() {
        director.onSceneShow();
    }

    public void onHide() {
        director.onSceneHide();
    }

    public void onResume() {

    }

    public final void show() {
        Scene current = director.getScene();
        // Skipped when already shown or when the director has no scene; shown then stays false.
        if (!shown && (current != null)) {
            layer.clear();
            layer.backgroundEnabled = false;
            // The old child must be read before setChildScene replaces it, or hide() could not
            // restore it.
            savedState = current.getChildScene();
            current.setChildScene(layer, false, true, true);
            // Saved before resetViewport, so hide() can give the camera back its earlier state.
            savedGlState = viewport.saveState();
            viewport.resetViewport();
            // Alpha starts at 0 before the AlphaAction is added, so each show begins from the same
            // point.
            background.setAlpha(0f);
            background.addAction(new AlphaAction(0.5f, 0f, .5f));
            shown = true;
            // onShow runs after shown is set, so subclass code sees the scene as shown.
            this.onShow();
        }
    }

    public final void hide() {
        Scene current = director.getScene();
        if (shown && (current != null)) {
            if (savedState != null) {
                current.setChildScene(savedState, false, false, false);
            } else {
                current.clearChildScene();
            }
            if (savedGlState != null) {
                viewport.restoreState(savedGlState);
            }
            shown = false;
            this.onHide();
        }
    }

    /**
     * Shows the scene when it is hidden and hides it when it is shown.
     */
    public final void toggle() {
        if (shown) {
            hide();
        } else {
            show();
        }
    }

    /**
     * The constructor never calls build(), so initialize() must run once before show(). Subclass
     * onShow methods use the widgets that build() creates.
     */
    public final void initialize() {
        build();
    }
}
