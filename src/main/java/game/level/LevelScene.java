/*
 * Level results screen. build creates every sprite and the pause panel once, and onShow lays them
 * out, resets them and starts a chain of timed callbacks. After 0.2 s on subtitleLabel,
 * IntroEndListener counts scoreText up to score. IntroEndNested then counts previousBestText up to
 * previousBest, and AnimationEndListener reveals the first `stars` stars and may open the poster
 * dialog or the pause panel. Those two unregister the result buttons, and onResume registers them
 * again.
 */
package game.level;

import android.view.KeyEvent;
import com.valberia.marbleblast2.GameApp;
import dialog.PanelLeftListener;
import dialog.PanelRightListener;
import dialog.PausePanel;
import poster.PosterDialog;
import core.GameScene;
import render.Camera;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;
import menu.ConfirmPanel;
import action.DelayAction;
import shape.OverlayRect;
import shop.AssetManager;
import shop.SoundEffects;
import sprite.ActionSequence;
import sprite.TiledSprite;
import text.TextLabel;
import ui.SpriteButton;
import ui.StarSprite;

public final class LevelScene extends BaseScene
{

	public int score;
	public int previousBest;
	/**
	 * Number of stars StarRevealAction animates, counted from index 0, while starSprites holds
	 * three.
	 */
	public int stars;
	ActionSequence titleLabel;
	ConfirmPanel resumeButton;
	ConfirmPanel restartButton;
	ConfirmPanel menuButton;
	ActionSequence levelLabel;
	ActionSequence scoreLabel;
	TextLabel scoreText;
	TextLabel previousBestText;
	public TextLabel rankText;
	/**
	 * onShow reads showResume and showRestart to either place the matching button or move it aside
	 * and disable it.
	 */
	public boolean showRestart;
	public boolean showResume;
	/**
	 * May stay null; each read here and in the listeners checks it first.
	 */
	public PosterDialog posterDialog;
	/**
	 * Null until build runs, yet onKeyDown and onShow read pausePanel.isShowing unchecked, so
	 * build must run before either.
	 */
	PausePanel pausePanel;
	/**
	 * Chance that AnimationEndListener picks the loaded, not yet displayed poster; it starts at
	 * 0.8 and drops each time the poster is picked, to no less than 0.35.
	 */
	float hintChance;
	/**
	 * Source of the hintChance roll in AnimationEndListener.
	 */
	final Random random = new Random();
	private ActionSequence subtitleLabel;
	/**
	 * Star i and halo i share index and position, with the star attached after its halo.
	 */
	final TiledSprite[] starSprites = new TiledSprite[3];
	final TiledSprite[] starHalos = new TiledSprite[3];

	public LevelScene(GameScene sceneController, Camera theCamera)
	{
		super(sceneController, theCamera);
		score = 0;
		previousBest = 0;
		stars = 0;
		showRestart = true;
		showResume = true;
		posterDialog = null;
		pausePanel = null;
		hintChance = 0.8F;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag;

		// Back closes the pause panel if open, else the poster dialog if showing, else posts
		// MenuDirect; back is always consumed and other keys go to the base scene.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(pausePanel.isShowing)
				pausePanel.close();
			else
			if(posterDialog != null && posterDialog.isShowing)
				posterDialog.dismiss();
			else
				GameApp.instance.runOnUpdateThread(new MenuDirect(this));
			flag = true;
		}
		else
			flag = super.onKeyDown(keyCode, event);

		return flag;

	}

	@Override
	public final void build()
	{


		// Every label starts at 0,0 because onShow positions all of them on each showing.
		titleLabel = new SpriteButton(0.0F, 0.0F, AssetManager.instance.getRegion(145));
		layer.getTopLayer().attachChild(titleLabel);

		subtitleLabel = new SpriteButton(0.0F, 0.0F, AssetManager.instance.getRegion(150));
		layer.getTopLayer().attachChild(subtitleLabel);

		levelLabel = new SpriteButton(0.0F, 0.0F, AssetManager.instance.getRegion(178));
		layer.getTopLayer().attachChild(levelLabel);

		scoreLabel = new SpriteButton(0.0F, 0.0F, AssetManager.instance.getRegion(177));
		layer.getTopLayer().attachChild(scoreLabel);

		scoreText = new TextLabel(SoundEffects.instance.getFont(0), "", 0.5F);
		scoreText.setScaleCenter(0.0F, 0.0F);
		scoreText.setScale(0.5F * GameApp.scale);
		layer.getTopLayer().attachChild(scoreText);

		previousBestText = new TextLabel(SoundEffects.instance.getFont(2), "", 0.5F);
		previousBestText.setScaleCenter(0.0F, 0.0F);
		previousBestText.setScale(0.5F * GameApp.scale);
		layer.getTopLayer().attachChild(previousBestText);

		rankText = new TextLabel(SoundEffects.instance.getFont(0), "", 0.5F);
		rankText.setScaleCenter(0.0F, 0.0F);
		rankText.setScale(0.5F * GameApp.scale);
		layer.getTopLayer().attachChild(rankText);

		// Registered as touch areas here; PopupReadyListener and PauseListener unregister them and
		// onResume registers them again.
		resumeButton = new ConfirmPanel(0.0F, 0.0F, AssetManager.instance.getRegion(151), 1, false, new ResumeTapAction(this));
		layer.getTopLayer().attachChild(resumeButton);
		layer.registerTouchArea(resumeButton);

		restartButton = new ConfirmPanel(0.0F, 0.0F, AssetManager.instance.getRegion(154), 3, false, new RestartTapAction(this));
		layer.getTopLayer().attachChild(restartButton);
		layer.registerTouchArea(restartButton);

		menuButton = new ConfirmPanel(0.0F, 0.0F, AssetManager.instance.getRegion(147), 2, false, new MenuTapAction(this));
		layer.getTopLayer().attachChild(menuButton);
		layer.registerTouchArea(menuButton);

		for(int idx = 0; idx < starSprites.length; idx++)
		{
			starHalos[idx] = new StarSprite(0.0F, 0.0F, AssetManager.instance.getTiledRegion(108));
			starHalos[idx].setScaleCenter(starHalos[idx].getBaseWidth() / 2.0F, starHalos[idx].getBaseWidth() / 2.0F);
			float spacing = starHalos[idx].getWidth() * 0.3F;
			// Example with width and base width 100 and a viewport of 800: spacing is 30,
			// totalWidth 360 and margin 220, so the halos sit at x 220, 350 and 480, a row centred
			// on 400.
			float totalWidth = starHalos[idx].getBaseWidth() * starSprites.length + spacing * 2.0F;
			float margin = viewport.getWidth() / 2.0F - totalWidth / 2.0F;
			float baseX = (spacing + starHalos[idx].getBaseWidth()) * idx + margin;
			starHalos[idx].setPosition(baseX, 0.0F);

			starHalos[idx].setFrame(1);

			layer.getTopLayer().attachChild(starHalos[idx]);

			// Star x copies its halo's; y is set in onShow.
			starSprites[idx] = new StarSprite(baseX, 0.0F, AssetManager.instance.getTiledRegion(108));
			starSprites[idx].setScaleCenter(starHalos[idx].getBaseWidth() / 2.0F, starHalos[idx].getBaseWidth() / 2.0F);

			// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
			starSprites[idx].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// Stars start invisible over their halos. StarRevealAction animates the first
			// `stars` of them.
			starSprites[idx].setAlpha(0.0F);
			layer.getTopLayer().attachChild(starSprites[idx]);
		}

		// Overlay, frame and panel buttons are only built here; PauseListener attaches them and
		// registers the buttons when the panel opens.
		pausePanel = new PausePanel(this);
		// dimmed full-screen overlay behind the pause panel
		int overlayWidth = (int) pausePanel.owner.getWidth();
		int overlayHeight = (int) pausePanel.owner.contentHeight;
		pausePanel.overlay = new OverlayRect(0.0F, 0.0F, overlayWidth, overlayHeight, AssetManager.instance.getBuffer(overlayWidth, overlayHeight));
		pausePanel.overlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pausePanel.overlay.setColor(0.0F, 0.0F, 0.0F, 0.5F);
		pausePanel.frame = new SpriteButton(0.0F, 0.0F, AssetManager.instance.getRegion(187));
		pausePanel.frame.setPosition((pausePanel.owner.getWidth() - pausePanel.frame.getWidth()) / 2.0F, (pausePanel.owner.contentHeight - pausePanel.frame.getHeight()) / 2.0F);
		pausePanel.leftButton = new ConfirmPanel(0.0F, 0.0F, AssetManager.instance.getRegion(189), 5, new PanelLeftListener(pausePanel));
		pausePanel.rightButton = new ConfirmPanel(0.0F, 0.0F, AssetManager.instance.getRegion(188), 5, new PanelRightListener(pausePanel));
		// Both panel buttons share a row whose top is one and a half right-button heights above
		// the frame's bottom.
		float panelButtonY = pausePanel.frame.getY() + pausePanel.frame.getHeight() - pausePanel.rightButton.getHeight() * 1.5F;
		// Splits the frame's spare width into three equal gaps: left edge, between buttons and
		// right edge. With the frame at x 100, 600 wide, and buttons 150 wide, the gap is 100. The
		// left button lands at 200 and the right at 450, ending 100 before 700.
		float panelButtonGap = (pausePanel.frame.getWidth() - pausePanel.leftButton.getWidth() - pausePanel.rightButton.getWidth()) / 3.0F;
		pausePanel.leftButton.setPosition(pausePanel.frame.getX() + panelButtonGap, panelButtonY);
		pausePanel.rightButton.setPosition(panelButtonGap + (pausePanel.frame.getX() + panelButtonGap + pausePanel.leftButton.getWidth()), panelButtonY);
	}

	@Override
	public final void onShow()
	{
		super.onShow();

		// Cancels a poster or pause callback still pending on titleLabel from an earlier showing.
		titleLabel.actions.clear();
		if(posterDialog != null && posterDialog.isShowing)
			posterDialog.dismiss();

		if(pausePanel.isShowing)
			pausePanel.close();

		float titleGap = titleLabel.getHeight() * 0.35F;
		float rowGap = subtitleLabel.getHeight() * 0.5F;
		float buttonGap = menuButton.getHeight() * 0.1F;
		float sectionGap = titleGap * 0.5F;
		float rowsHeight = subtitleLabel.getHeight() * 3.0F + rowGap * 2.0F;
		// vOffset is 30% of the height left after the title, the rows, the stars and two button
		// rows. Example: contentHeight 800, title 100, subtitle 50, stars 80 and buttons 60 give
		// titleGap 35, rowGap 25, rowsHeight 200 and sectionGap 17.5. vOffset is then (800 − 570)
		// × 0.3 = 69, rowsTop 204 and buttonsTop 519.
		float vOffset = (contentHeight - titleLabel.getHeight() - titleGap - rowsHeight - sectionGap - (starHalos[0].getHeight() + sectionGap) - menuButton.getHeight() * 2.0F) * 0.3F;
		float rowsTop = titleLabel.getHeight() + vOffset + titleGap;
		// Adds half the difference between getHeight and getBaseHeight to the star row's top.
		float starsY = titleLabel.getHeight() + vOffset + titleGap + rowsHeight + sectionGap + (starHalos[0].getHeight() - starHalos[0].getBaseHeight()) / 2.0F;
		float starsRowTop = titleGap + (titleLabel.getHeight() + vOffset) + rowsHeight + sectionGap;
		float buttonsTop = sectionGap + starHalos[0].getHeight() + starsRowTop;
		float columnGap = subtitleLabel.getHeight() * 0.5F;
		titleLabel.setPosition((viewport.getWidth() - titleLabel.getWidth()) / 2.0F, vOffset);
		// Labels end columnGap/2 left of centre and values start columnGap/2 right of it;
		// scoreLabel aligns by its own width, the upper two by subtitleLabel's.
		float col1left = (viewport.getWidth() - columnGap) / 2.0F - subtitleLabel.getWidth();
		float col2left = (viewport.getWidth() + columnGap) / 2.0F;
		// Row k sits at rowsTop + k × (subtitle height + rowGap), for k 0, 1 and 2.
		subtitleLabel.setPosition(col1left, (subtitleLabel.getHeight() + rowGap) * 0.0F + rowsTop);
		levelLabel.setPosition(col1left, (subtitleLabel.getHeight() + rowGap) * 1.0F + rowsTop);
		scoreLabel.setPosition((viewport.getWidth() - columnGap) / 2.0F - scoreLabel.getWidth(), (rowGap + subtitleLabel.getHeight()) * 2.0F + rowsTop);
		// Values are bottom-aligned to their label rows. All three use scoreText's height.
		scoreText.setPosition(col2left, subtitleLabel.getY() + subtitleLabel.getHeight() - scoreText.getHeight());
		previousBestText.setPosition(col2left, levelLabel.getY() + levelLabel.getHeight() - scoreText.getHeight());
		rankText.setPosition(col2left, scoreLabel.getY() + scoreLabel.getHeight() - scoreText.getHeight());
		for(int k = 0; k < starSprites.length; k++)
		{
			starHalos[k].setPosition(starHalos[k].getX(), starsY);
			starSprites[k].setPosition(starHalos[k].getX(), starsY);
		}

		int idx;
		// idx counts buttons already stacked, so the next shown one takes the next slot. Example:
		// with resume hidden and restart shown, restart goes to slot 0 and menu to slot 1.
		if(showResume)
		{
			resumeButton.setPosition((viewport.getWidth() - menuButton.getWidth()) / 2.0F, (menuButton.getHeight() + buttonGap) * 0.0F + buttonsTop);
			resumeButton.enabled = true;
			idx = 1;
		} else
		{
			// Hidden buttons are moved to x equal to the viewport width and disabled, but stay
			// attached and registered.
			resumeButton.setPosition(viewport.getWidth(), 0.0F);
			resumeButton.enabled = false;
			idx = 0;
		}
		if(showRestart)
		{
			restartButton.setPosition((viewport.getWidth() - menuButton.getWidth()) / 2.0F, idx * (menuButton.getHeight() + buttonGap) + buttonsTop);
			restartButton.enabled = true;
			idx++;
		} else
		{
			restartButton.setPosition(viewport.getWidth(), 0.0F);
			restartButton.enabled = false;
		}
		menuButton.setPosition((viewport.getWidth() - menuButton.getWidth()) / 2.0F, idx * (buttonGap + menuButton.getHeight()) + buttonsTop);

		// Resets alphas, counters and pending actions so a repeat showing replays the animation
		// from the start.
		subtitleLabel.setAlpha(0.0F);
		levelLabel.setAlpha(0.0F);
		subtitleLabel.actions.clear();
		levelLabel.actions.clear();
		scoreLabel.setAlpha(0.0F);
		scoreText.setValue(0);
		previousBestText.setValue(0);
		scoreText.setAlpha(0.0F);
		previousBestText.setAlpha(0.0F);
		rankText.setAlpha(0.0F);
		scoreText.actions.clear();
		previousBestText.actions.clear();
		scoreLabel.actions.clear();
		rankText.actions.clear();
		for(int i = 0; i < starSprites.length; i++)
		{
			starHalos[i].setAlpha(0.0F);
			starSprites[i].setAlpha(0.0F);
			starHalos[i].actions.clear();
			starSprites[i].actions.clear();
		}

		// Starts the reveal chain; each stage schedules the next.
		subtitleLabel.addAction(new DelayAction(0.2F, new IntroEndListener(this)));
		scoreText.addAction(new DelayAction(0.2F));
		resumeButton.setAlpha(0.0F);
		restartButton.setAlpha(0.0F);
		menuButton.setAlpha(0.0F);
		resumeButton.actions.clear();
		restartButton.actions.clear();
		menuButton.actions.clear();
		resumeButton.addAction(new DelayAction(0.5F));
		restartButton.addAction(new DelayAction(0.5F));
		menuButton.addAction(new DelayAction(0.5F));
	}

	@Override
	public final void onHide()
	{
		super.onHide();
	}

	@Override
	public final void onResume()
	{
		// Restores the taps that PopupReadyListener and PauseListener removed.
		layer.registerTouchArea(resumeButton);
		layer.registerTouchArea(restartButton);
		layer.registerTouchArea(menuButton);
	}
}
