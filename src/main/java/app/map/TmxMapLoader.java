/*
 * Reads an encrypted TMX map asset and parses it into MapData. The asset stream is decrypted and
 * fed to a namespace-aware SAX reader with external entities turned off, and TmxMapHandler handles
 * the events. SAX and I/O failures are rethrown as DataException. A parser that cannot be
 * configured makes loadMap return null, as does a document without a map tag.
 */
package app.map;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import crypto.StreamDecryptor;
import data.DataException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class TmxMapLoader {
    public static MapData loadMap(
    		Context context,
    		String mapPath
    ) throws DataException {
        MapData map = null;
        try {
            InputStream is = StreamDecryptor.decrypt(
                    context.getAssets().open(mapPath)
                    );
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // TmxMapHandler reads localName, which the JDK's parser fills in only when namespace
            // aware (Android's gives it either way).
            factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Turning off external general and parameter entities stops the parser from fetching
            // outside content named in the map file.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            TmxMapHandler mapHandler = new TmxMapHandler();
            xmlReader.setContentHandler(mapHandler);
            // NumberFormatException from the handler's parseInt calls is unchecked and not caught
            // here, so it leaves loadMap unwrapped.
            xmlReader.parse(new InputSource(new BufferedInputStream(is)));
            map = mapHandler.getMap();
        } catch (SAXException e) {
            throw new DataException(e);
        } catch (ParserConfigurationException e) {
            // ignored; the map stays null
        } catch (IOException e) {
            throw new DataException(e);
        }
        return map;
    }

}
