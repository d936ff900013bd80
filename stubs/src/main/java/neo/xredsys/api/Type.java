package neo.xredsys.api;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a named type with an int id within a category (section states,
 * pool types).
 */
public class Type {

    public static final int SectionStateType = 1;
    public static final int PoolType = 2;

    final int category;
    final String name;
    private final int id;

    Type(Element e) {
        String categoryName = Content.attr(e, "category");
        category = "sectionState".equals(categoryName) ? SectionStateType : "pool".equals(categoryName) ? PoolType : 0;
        name = Content.attr(e, "name");
        id = Content.intAttr(e, "id", 0);
    }

    public int getId() {
        return id;
    }
}
