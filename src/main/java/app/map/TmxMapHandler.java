/*
 * SAX handler that turns a TMX map document into a MapData. startElement and endElement track
 * whether parsing is inside the map and inside a properties block. They accept only a fixed set of
 * TMX tags and throw FormatException on any other. Map properties are read by name into the
 * MapData created at the map tag, and comma-separated values are checked for their expected count
 * before parsing. getMap returns the result after parsing, or null if no map tag was seen.
 */
package app.map;

import exception.FormatException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class TmxMapHandler extends DefaultHandler {
    /**
     * Collects character data between tags; every end tag clears it.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    private MapData map;
    private boolean inMap;
    private boolean inProperties;
    private boolean inProperty;

    public final MapData getMap() {
        return this.map;
    }

    @Override
    public final void characters(char[] chars, int start, int length) {
        this.textBuffer.append(chars, start, length);
    }

    @Override
    public final void endElement(String uri, String name, String qName) throws FormatException {
        // End tags are checked against the same tag set as start tags, and the ends of properties
        // and property blocks clear their flags.
        if (name.equals("map")) {
            this.inMap = false;
        } else if (name.equals("tileset") || name.equals("image") || name.equals("tile")) {
            // Do nothing.
        } else if (name.equals("properties")) {
            this.inProperties = false;
        } else if (name.equals("property")) {
            this.inProperty = false;
        } else if (name.equals("layer") || name.equals("data") || name.equals("objectgroup") || name.equals("object")) {
            // Do nothing.
        } else {
            // Any other tag name aborts the parse.
            throw new FormatException("Unexpected end tag: '" + name + "'.");
        }
        this.textBuffer.setLength(0);
    }

    @Override
    public final void startElement(String uri, String name, String qName, Attributes atts) throws FormatException {
        if (name.equals("map")) {
            this.inMap = true;
            // Each map tag starts a fresh MapData with defaults, replacing any earlier one.
            this.map = new MapData();
        } else if (name.equals("tileset") || name.equals("image") || name.equals("tile")) {
            // Do nothing.
        } else if (name.equals("properties")) {
            this.inProperties = true;
        } else if (this.inProperties && name.equals("property")) {
            this.inProperty = true;
            // inMap stays true for the whole map element, so a matching property anywhere inside
            // it, including under a tileset or layer, is read as a map setting.
            if (this.inMap) {
            	final String attrName = atts.getValue("", "name");
            	// Names match exactly and case-sensitively, and unknown names are ignored. A
            	// property with no name attribute leaves attrName null, and this equals call then
            	// throws NullPointerException.
            	if (attrName.equals("bg_id")) {
            		map.bgId = Integer.parseInt(atts.getValue("", "value"));
            	} else if (attrName.equals("path_id")) {
            		map.pathId = Integer.parseInt(atts.getValue("", "value"));
            	} else if (attrName.equals("sub_path_id")) {
            		map.subPathId = Integer.parseInt(atts.getValue("", "value"));
            	} else if (attrName.equals("roof_id")) {
            		map.roofId = Integer.parseInt(atts.getValue("", "value"));
            	} else if (attrName.equals("StarThreshold")) {
            		// StarThreshold holds three comma-separated scores, such as 1000,2500,4000,
            		// stored as the one-, two- and three-star thresholds.
            		String propertyValue = atts.getValue("", "value");
            		String[] parts = propertyValue.split(",");
            		if (parts.length != 3) {
            			throw new FormatException("Unexpected property format!");
            		}
            		// split(",") keeps surrounding spaces, so "1000, 2500, 4000" fails here with
            		// NumberFormatException rather than FormatException.
            		int score1 = Integer.parseInt(parts[0]);
            		int score2 = Integer.parseInt(parts[1]);
            		int score3 = Integer.parseInt(parts[2]);
            		map.starScoreOne = score1;
            		map.starScoreTwo = score2;
            		map.starScoreThree = score3;
            	} else if (attrName.equals("ItemProbability")) {
            		String propertyValue = atts.getValue("", "value");
            		String[] parts = propertyValue.split(",");
            		if (parts.length != 8) {
            			throw new FormatException("Unexpected property format!");
            		}
            		// Eight weights in item order. By the last pass the running totals cover all
            		// of them: 1,2,3,0,0,0,0,4 gives 1,3,6,6,6,6,6,10 for MapData.rollItem.
            		for (int i = 0; i < 8; ++i) {
            			map.itemWeights[i] = Integer.parseInt(parts[i]);
            			
            	        map.itemCumulative[0] = map.itemWeights[0];
            	        for (int j = 1; j < map.itemWeights.length; ++j) {
            	            map.itemCumulative[j] = map.itemCumulative[j - 1] + map.itemWeights[j];
            	        }
            		}
            	} else if (attrName.equals("ItemGenerate")) {
            		String propertyValue = atts.getValue("", "value");
            		String[] parts = propertyValue.split(",");
            		if (parts.length != 2) {
            			throw new FormatException("Unexpected property format!");
            		}	
                    // ItemGenerate is a min,max pair such as 2,4; neither the values nor their
                    // order is checked.
                    final int min = Integer.parseInt(parts[0]);
                    final int max = Integer.parseInt(parts[1]);
                    map.itemMin = min;
                    map.itemMax = max;
            	} else if (attrName.equals("ColorProbability")) {
            		String propertyValue = atts.getValue("", "value");
            		String[] parts = propertyValue.split(",");
            		if (parts.length != 5) {
            			throw new FormatException("Unexpected property format!");
            		}
            		// Five color weights, summed into running totals the same way for
            		// MapData.rollColor.
            		for (int i = 0; i < 5; ++i) {
            			map.colorWeights[i] = Integer.parseInt(parts[i]);
            			
            	        map.colorCumulative[0] = map.colorWeights[0];
            	        for (int j = 1; j < map.colorCumulative.length; ++j) {
            	            map.colorCumulative[j] = map.colorCumulative[j - 1] + map.colorWeights[j];
            	        }
            		}
            	} else if (attrName.equals("TrackSpeed")) {
            		// A missing value attribute makes Float.parseFloat throw NullPointerException.
            		map.trackSpeed = Float.parseFloat(atts.getValue("", "value"));
            	} else if (attrName.equals("ColorDifficulty")) {
            		map.colorDifficulty = Float.parseFloat(atts.getValue("", "value"));
            	} else if (attrName.equals("Track1")) {
            		String propertyValue = atts.getValue("", "value");
            		String[] parts = propertyValue.split(",");
            		if (parts.length != 6) {
            			throw new FormatException("Unexpected property format!");
            		}
                    // Track1 and Track2 each hold six integers in the order count, startY, width,
                    // offset, speedX, speedY, copied into that track's TrackSettings.
                    final int count = Integer.parseInt(parts[0]);
                    final int startY = Integer.parseInt(parts[1]);
                    final int width = Integer.parseInt(parts[2]);
                    final int offset = Integer.parseInt(parts[3]);
                    final int speedX = Integer.parseInt(parts[4]);
                    final int speedY = Integer.parseInt(parts[5]);
                    map.track1.count = count;
                    map.track1.startY = startY;
                    map.track1.width = width;
                    map.track1.offset = offset;
                    map.track1.speedX = speedX;
                    map.track1.speedY = speedY;
            	} else if (attrName.equals("Track2")) {
            		String propertyValue = atts.getValue("", "value");
            		String[] parts = propertyValue.split(",");
            		if (parts.length != 6) {
            			throw new FormatException("Unexpected property format!");
            		}
                    final int count = Integer.parseInt(parts[0]);
                    final int startY = Integer.parseInt(parts[1]);
                    final int width = Integer.parseInt(parts[2]);
                    final int offset = Integer.parseInt(parts[3]);
                    final int speedX = Integer.parseInt(parts[4]);
                    final int speedY = Integer.parseInt(parts[5]);
                    map.track2.count = count;
                    map.track2.startY = startY;
                    map.track2.width = width;
                    map.track2.offset = offset;
                    map.track2.speedX = speedX;
                    map.track2.speedY = speedY;
            	}
            }
        } else if (name.equals("layer") || name.equals("data") || name.equals("objectgroup") || name.equals("object")) {
            // Do nothing.
        } else {
            throw new FormatException("Unexpected start tag: '" + name + "'.");
        }
    }

}
