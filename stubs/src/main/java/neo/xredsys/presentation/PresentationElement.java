package neo.xredsys.presentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: an element of a pool's layout: the root (a grid type with
 * areas), an area (group) with sub-areas and items, or an item holding an article. Every attribute
 * but "article" is an option (e.g. "layout").
 */
public class PresentationElement {

    private final String type;
    private final int articleId;
    private final Map<String, PresentationElement> areas = new LinkedHashMap<String, PresentationElement>();
    private final List<PresentationElement> items = new ArrayList<PresentationElement>();
    private final Map<String, String> options = new LinkedHashMap<String, String>();
    private final Content content;

    /**
     * @param e the element, or null for an empty root
     */
    PresentationElement(Element e, Content content) {
        this.content = content;
        type = e == null ? null : Content.attr(e, "type");
        articleId = e == null ? -1 : Content.intAttr(e, "article", -1);
        if (e != null) {
            for (Element area : Content.children(e, "area")) {
                areas.put(Content.attr(area, "name"), new PresentationElement(area, content));
            }
            for (Element item : Content.children(e, "item")) {
                items.add(new PresentationElement(item, content));
            }
            NamedNodeMap attributes = e.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Attr attribute = (Attr) attributes.item(i);
                if (!"article".equals(attribute.getName())) {
                    options.put(attribute.getName(), attribute.getValue());
                }
            }
        }
    }

    /**
     * @return the grid or area type name
     */
    public String getType() {
        return type;
    }

    /**
     * @return area name to area (PresentationElement)
     */
    public Map getAreas() {
        return areas;
    }

    /**
     * @return the item's article, or null for an area, or when the article does not exist
     */
    public PresentationArticle getContent() {
        return articleId < 0 ? null : content.getPresentationArticle(articleId);
    }

    public List<PresentationElement> getItems() {
        return items;
    }

    /**
     * @return option name to value
     */
    public Map getOptions() {
        return options;
    }

    PresentationElement findArea(String name) {
        if (areas.containsKey(name)) {
            return areas.get(name);
        }
        for (PresentationElement area : areas.values()) {
            PresentationElement found = area.findArea(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    boolean hasArticles() {
        for (PresentationElement item : items) {
            if (item.getContent() != null) {
                return true;
            }
        }
        for (PresentationElement area : areas.values()) {
            if (area.hasArticles()) {
                return true;
            }
        }
        return false;
    }
}
