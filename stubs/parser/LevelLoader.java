/* Stand-in for the 2D engine's level loader: an asset base path and the element-name to handler registry. */
package parser;

import java.util.HashMap;
import java.util.Map;

public class LevelLoader {
    public String basePath = "";
    public final Map<String, ElementHandler> handlers = new HashMap<String, ElementHandler>();

    public void register(String elementName, ElementHandler handler) {
        this.handlers.put(elementName, handler);
    }
}
