package neo.xredsys.presentation;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import neo.util.article.FieldUtils;
import neo.xredsys.api.Content;
import neo.xredsys.api.IOHashKey;

/**
 * Stand-in for the content engine: a section's pool (front page) as pages show it: a root element
 * with areas of article items, named pool elements, and the date it last changed.
 */
public class PresentationPool extends PresentationObject {

    private final int id;
    private final int sectionId;
    private final Date changedDate;
    private final PresentationElement rootElement;
    private final Map<String, PoolElement> elements = new LinkedHashMap<String, PoolElement>();

    public PresentationPool(Element e, Content content) {
        id = Content.intAttr(e, "id", 0);
        sectionId = Content.intAttr(e, "section", 0);
        changedDate = FieldUtils.getDateFromString(Content.attr(e, "changed"));
        List<Element> roots = Content.children(e, "root");
        rootElement = new PresentationElement(roots.isEmpty() ? null : roots.get(0), content);
        for (Element element : Content.children(e, "element")) {
            elements.put(Content.attr(element, "name"), new PoolElement(element, content));
        }
    }

    public int getId() {
        return id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public PresentationElement getRootElement() {
        return rootElement;
    }

    /**
     * @return the named pool element, or null
     */
    public PoolElement getPoolElement(String name) {
        return elements.get(name);
    }

    /**
     * @return whether the area (column) of that name, at any depth, holds an existing article
     */
    public boolean hasElements(String columnName) {
        PresentationElement area = rootElement.findArea(columnName);
        return area != null && area.hasArticles();
    }

    /**
     * @return the date the pool last changed (a java.util.Date), or null
     */
    public Object getChangedDate() {
        return changedDate;
    }

    public IOHashKey getHashKey() {
        return new IOHashKey("pool", id);
    }
}
