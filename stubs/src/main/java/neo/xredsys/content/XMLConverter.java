package neo.xredsys.content;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import neo.xredsys.api.Publication;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;

/**
 * Stand-in for the content engine: prepares article field XML for parsing (XML declaration, a
 * DOCTYPE declaring the HTML entities editors write, such as &amp;nbsp;) and parses it into a SAX
 * handler, such as an XSLT TransformerHandler.
 */
public final class XMLConverter {

    private static final XMLConverter INSTANCE = new XMLConverter();

    /** HTML's Latin-1 entity names, for the characters 160 to 255 in order. */
    private static final String[] LATIN1 = (
        "nbsp iexcl cent pound curren yen brvbar sect uml copy ordf laquo not shy reg macr "
        + "deg plusmn sup2 sup3 acute micro para middot cedil sup1 ordm raquo frac14 frac12 frac34 iquest "
        + "Agrave Aacute Acirc Atilde Auml Aring AElig Ccedil Egrave Eacute Ecirc Euml Igrave Iacute Icirc Iuml "
        + "ETH Ntilde Ograve Oacute Ocirc Otilde Ouml times Oslash Ugrave Uacute Ucirc Uuml Yacute THORN szlig "
        + "agrave aacute acirc atilde auml aring aelig ccedil egrave eacute ecirc euml igrave iacute icirc iuml "
        + "eth ntilde ograve oacute ocirc otilde ouml divide oslash ugrave uacute ucirc uuml yacute thorn yuml").split(" ");

    /** Other HTML entities common in edited text, as name and code point. */
    private static final String[] OTHERS = (
        "ndash 8211 mdash 8212 lsquo 8216 rsquo 8217 sbquo 8218 ldquo 8220 rdquo 8221 bdquo 8222 "
        + "bull 8226 hellip 8230 euro 8364 trade 8482").split(" ");

    private static final String ENTITIES = entityDeclarations();

    private static final Pattern FIRST_ELEMENT = Pattern.compile("<([A-Za-z_][-A-Za-z0-9_.:]*)");

    private XMLConverter() {
    }

    public static XMLConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Prepends a DOCTYPE naming the root element of xml and declaring the HTML entities. xml that
     * already has a DOCTYPE is returned as it is.
     */
    public String addDocType(String xml, Publication publication) {
        if (xml.contains("<!DOCTYPE")) {
            return xml;
        }
        Matcher root = FIRST_ELEMENT.matcher(xml);
        String rootName = root.find() ? root.group(1) : "root";
        return "<!DOCTYPE " + rootName + " [\n" + ENTITIES + "]>\n" + xml;
    }

    /**
     * Prepends the XML declaration (version 1.0, UTF-8), unless xml already starts with one.
     */
    public String addVersionAndEncoding(String xml, Publication publication) {
        if (xml.startsWith("<?xml")) {
            return xml;
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml;
    }

    /**
     * Parses in with the JDK's namespace-aware SAX parser, feeding the events to out (and comments
     * and CDATA sections too when out is also a LexicalHandler).
     */
    public void convert(InputSource in, ContentHandler out) throws IOException, SAXException {
        XMLReader reader;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            reader = factory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        reader.setContentHandler(out);
        if (out instanceof LexicalHandler) {
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", out);
        }
        reader.parse(in);
    }

    private static String entityDeclarations() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LATIN1.length; i++) {
            sb.append("<!ENTITY ").append(LATIN1[i]).append(" \"&#").append(160 + i).append(";\">\n");
        }
        for (int i = 0; i < OTHERS.length; i += 2) {
            sb.append("<!ENTITY ").append(OTHERS[i]).append(" \"&#").append(OTHERS[i + 1]).append(";\">\n");
        }
        return sb.toString();
    }
}
