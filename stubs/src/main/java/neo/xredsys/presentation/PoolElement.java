package neo.xredsys.presentation;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a named element of a pool: an article and the layout file that
 * shows it.
 */
public class PoolElement {

    private final int articleId;
    private final String layoutFileName;
    private final Content content;

    PoolElement(Element e, Content content) {
        this.content = content;
        articleId = Content.intAttr(e, "article", -1);
        layoutFileName = Content.attr(e, "layoutFile");
    }

    /**
     * @return the element's article if it belongs to the publication, else null
     */
    public PresentationArticle getArticle(int publicationId) {
        PresentationArticle article = content.getPresentationArticle(articleId);
        return article != null && article.getPublicationId() == publicationId ? article : null;
    }

    /**
     * @return the webapp path of the JSP that shows the element
     */
    public String getLayoutFileName() {
        return layoutFileName;
    }
}
