package app.levels;

import org.xml.sax.Attributes;

import parser.ElementHandler;

/**
 * Appends one level per element, in document order. That order sets the index loadScores matches
 * against.
 */
public final class LevelElementHandler implements ElementHandler {
	final LevelList levelList;

	public LevelElementHandler(LevelList levelList) {
		this.levelList = levelList;
	}

	@Override
	public final void onElement(String name, Attributes atts) {
		final String value = atts.getValue("", "file");
		// coin must parse as an int, or parseInt throws NumberFormatException.
		final int int1 = Integer.parseInt(atts.getValue("", "coin"));
		final String value2 = atts.getValue("", "opid");
		// A file value of "a.xml" becomes "levels/a.xml".
		final LevelInfo level = new LevelInfo("levels/" + value, 1, int1, value2, 0, 0, 0);
		this.levelList.levels.add(level);
	}

}
