/*
 * Loop engine that runs the normal update and then adds each frame's elapsed milliseconds to
 * GameApp.elapsedTime, which is saved to GameStats on unload.
 */
package com.valberia.marbleblast2;

import engine.LoopEngine;
import options.EngineOptions;

final class TimedEngine extends LoopEngine {

	final GameApp app;

	TimedEngine(GameApp gameApp, EngineOptions pEngineOptions, int handlerNumber) {
		super(pEngineOptions, 36);
		this.app = gameApp;
	}

	@Override
	public final void onUpdate(final long pMilliSecondsElapsed) throws InterruptedException {
		super.onUpdate(pMilliSecondsElapsed);
		app.elapsedTime += pMilliSecondsElapsed;
	}
 }
