package neo.xredsys.api;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a pool (front page) of a section, with a type, a preview token
 * and whether it is the section's active one.
 */
public class Pool implements IOObject {

    private final int id;
    final int sectionId;
    private final String typeName;
    final boolean active;
    final String token;
    private final Content content;

    Pool(Element e, Content content) {
        this.content = content;
        id = Content.intAttr(e, "id", 0);
        sectionId = Content.intAttr(e, "section", 0);
        typeName = Content.attr(e, "type");
        active = "true".equals(Content.attr(e, "active"));
        token = Content.attr(e, "token");
    }

    public int getId() {
        return id;
    }

    /**
     * @return the pool type of the pool's type name, or null
     */
    public Type getType() {
        return content.getType(Type.PoolType, typeName);
    }

    public IOHashKey getHashKey() {
        return new IOHashKey("pool", id);
    }
}
