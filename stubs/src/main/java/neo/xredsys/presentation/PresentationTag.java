package neo.xredsys.presentation;

import java.net.URI;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a classification tag, known by its URI.
 */
public class PresentationTag {

    private final URI id;
    private final String name;

    public PresentationTag(Element e) {
        id = URI.create(Content.attr(e, "id"));
        name = Content.attr(e, "name");
    }

    public URI getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
