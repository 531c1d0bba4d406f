/*
 * Stream filter that returns StreamDecryptor.decrypt of each stream it is given; GameApp registers
 * one in its constructor.
 */
package com.valberia.marbleblast2;

import java.io.InputStream;

import source.StreamFilter;
import crypto.StreamDecryptor;

final class GameInputFilter implements StreamFilter {

	final GameApp app;

	GameInputFilter(GameApp gameApp) {
		this.app = gameApp;
	}

	@Override
	public final InputStream filterStream(final InputStream stream) {
		return StreamDecryptor.decrypt(stream);
	}
}
