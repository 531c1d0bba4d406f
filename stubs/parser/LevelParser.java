/* Stand-in for the 2D engine's level parser: a SAX handler that hands each registered element to its handler. */
package parser;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LevelParser extends DefaultHandler {
    private final Map<String, ElementHandler> handlers;

    public LevelParser(Map<String, ElementHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // A parser that is not namespace-aware leaves localName empty; the qualified name is used then.
        String name = localName == null || localName.length() == 0 ? qName : localName;
        ElementHandler handler = this.handlers.get(name);
        if (handler != null) {
            handler.onElement(name, attributes);
        }
    }
}
