package neo.xredsys.api;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a catalog of a publication, of a type (name) for an object type
 * (int).
 */
public class Catalog {

    private final int id;
    private final String name;
    final String type;
    final int objectType;

    Catalog(Element e) {
        id = Content.intAttr(e, "id", 0);
        name = Content.attr(e, "name");
        type = Content.attr(e, "type");
        objectType = Content.intAttr(e, "objectType", 0);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
