/*
 * ElementHandler that ignores every element it receives, leaving the level list it holds
 * untouched.
 */
package app.levels;

import org.xml.sax.Attributes;

import parser.ElementHandler;

public final class NoOpLevelHandler implements ElementHandler {
	final LevelList levelList;

	public NoOpLevelHandler(LevelList levelList) {
		this.levelList = levelList;
	}

	@Override
	public final void onElement(String name, Attributes atts) {
	}

}
