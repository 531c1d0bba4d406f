/* Stand-in for the 2D engine's level-loader entity handler: called for each element it was registered for. */
package parser;

import org.xml.sax.Attributes;

public interface ElementHandler {
    void onElement(String elementName, Attributes attributes);
}
