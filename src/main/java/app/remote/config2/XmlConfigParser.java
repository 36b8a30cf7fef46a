/*
 * Turns an XML string into a flat map from element name to text and serves lookups with a default.
 * parse2 returns an instance only when fillFromXml reports success, and null for empty input or
 * XML that fails to parse. getValue then reads the map filled during that single pass.
 */
package app.remote.config2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfigParser {
    /**
     * Keys are tag names of the root's direct children; a repeated tag keeps the last one's value.
     */
    public final HashMap<String, String> values = new HashMap<String, String>();

    static public XmlConfigParser parse2(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        XmlConfigParser ret = new XmlConfigParser();
        if (ret.fillFromXml(input)) {
            return ret;
        }
        return null;
    }

    /**
     * containsKey is checked so a stored null is returned as null rather than def; that happens
     * for <r><k><x/></k></r>, where k's first child is an element with no node value.
     */
    public String getValue(String key, String def) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return def;
    }

    // Stores the text of every direct child element of the root, keyed by tag name
    public final boolean fillFromXml(String input) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations (and so external entities) where the parser supports it
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Feature not supported by this parser; parse with its defaults
        }
        DocumentBuilder db;
        Document doc;
        boolean ret = true;
        try {
            db = dbf.newDocumentBuilder();

            // getBytes uses the platform default charset for the bytes handed to the parser.
            doc = db.parse(new ByteArrayInputStream(input.getBytes()));
            Element root = doc.getDocumentElement();
            if (root != null) {
                {
                    NodeList items = root.getChildNodes();
                    for (int i = 0; i < items.getLength(); i++) {
                        Node item = items.item(i);
                        if (item == null || item.getNodeType() != Node.ELEMENT_NODE)
                            continue;
                        Element el = (Element) item;
                        // Childless elements are skipped, and only the first child's value is
                        // stored, so <k>ab<!--c-->d</k> stores "ab".
                        if (el.getFirstChild() == null)
                            continue;
                        values.put(el.getNodeName(), el.getFirstChild().getNodeValue());
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            ret = false;
            e.printStackTrace();
        } catch (SAXException e) {
            ret = false;
            e.printStackTrace();
        } catch (IOException e) {
            ret = false;
            e.printStackTrace();
        }
        // A root with no element children still succeeds, giving an instance with an empty map.
        return ret;
    }
}
