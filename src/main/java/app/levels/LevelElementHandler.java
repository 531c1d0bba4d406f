/*
 * Turns each parsed level element into a LevelInfo appended to the list, so a level's index
 * matches its order in the file.
 */
package app.levels;

import org.xml.sax.Attributes;

import parser.ElementHandler;

public final class LevelElementHandler implements ElementHandler {
	final LevelList levelList;

	public LevelElementHandler(LevelList levelList) {
		this.levelList = levelList;
	}

	@Override
	public final void onElement(String name, Attributes atts) {
		final String file = atts.getValue("", "file");
		// A missing or non-numeric coin attribute makes parseInt throw NumberFormatException.
		final int coins = Integer.parseInt(atts.getValue("", "coin"));
		final String opId = atts.getValue("", "opid");
		this.levelList.levels.add(new LevelInfo("levels/" + file, 1, coins, opId, 0, 0, 0));
	}

}
