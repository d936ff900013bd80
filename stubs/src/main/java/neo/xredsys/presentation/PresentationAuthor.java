package neo.xredsys.presentation;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: an author of an article.
 */
public class PresentationAuthor {

    private final String name;
    private final String email;

    PresentationAuthor(Element e) {
        name = Content.attr(e, "name");
        email = Content.attr(e, "email");
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
