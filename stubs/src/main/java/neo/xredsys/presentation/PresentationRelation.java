package neo.xredsys.presentation;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a relation of an article, with its placement (field name) and
 * state; as such, a related person (with a name).
 */
public class PresentationRelation {

    private final String placement;
    private final String state;
    private final String name;

    PresentationRelation(Element e) {
        placement = Content.attr(e, "placement");
        String givenState = Content.attr(e, "state");
        state = givenState == null ? "published" : givenState;
        name = Content.attr(e, "name");
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * @return the relation's state, e.g. "published"
     */
    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
