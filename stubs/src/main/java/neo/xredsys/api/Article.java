package neo.xredsys.api;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: the stored article (id, publication, preview token, external
 * source key); its presentation form is a PresentationArticle.
 */
public class Article implements IOObject {

    private final int id;
    final int publicationId;
    final String token;
    final String source;
    final String sourceId;

    Article(Element e) {
        id = Content.intAttr(e, "id", 0);
        publicationId = Content.intAttr(e, "publication", 0);
        token = Content.attr(e, "token");
        source = Content.attr(e, "source");
        sourceId = Content.attr(e, "sourceId");
    }

    public int getId() {
        return id;
    }

    public IOHashKey getHashKey() {
        return new IOHashKey("article", id);
    }
}
