package neo.xredsys.api;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a layout (template) with its name, symbol, type and file name.
 */
public class Layout {

    private final int id;
    private final String name;
    private final String symbol;
    private final String type;
    private final String fileName;

    Layout(Element e) {
        id = Content.intAttr(e, "id", 0);
        name = Content.attr(e, "name");
        symbol = Content.attr(e, "symbol");
        type = Content.attr(e, "type");
        fileName = Content.attr(e, "file");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }
}
