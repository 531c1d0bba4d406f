/* Stand-in for the 2D engine's XML format error: a SAX exception with a message. */
package exception;

import org.xml.sax.SAXException;

public class FormatException extends SAXException {
    public FormatException(String message) {
        super(message);
    }
}
