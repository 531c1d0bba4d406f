/*
 * Shared activity base that publishes the newest instance in a static field and sets a width-based
 * scale when the content view is set. It pairs engine music pause and resume with the
 * MobclickAgent lifecycle calls.
 */
package com.valberia.appext.activity;

import android.util.DisplayMetrics;

import engine.Engine;

import com.mobclick.android.MobclickAgent;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseGameApp extends BaseGameActivity {
	
	/** Instance **/
	public static BaseGameApp instance;
	/**
	 * Stays 1 until onSetContentView runs.
	 */
	public static float scale = 1f;
	
	public BaseGameApp(){
		super();
		instance = this;
	}
	
	@Override
	public final Engine getEngine(){
		return mEngine;
	}
	
	/** Activity Cycle **/

	@Override
    public void onSetContentView(){
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // Scale is screen width over a 480-pixel reference, so a 1080-pixel-wide screen gives 2.25
        // and a 480-pixel one gives 1.
        scale = (float) dm.widthPixels / 480f;
        MobclickAgent.c(this);
    }

	@Override
	protected void onPause(){
		mEngine.getMusicManager().pause();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume(){
		mEngine.getMusicManager().resume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
