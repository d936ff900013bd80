package neo.xredsys.presentation;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a relation to another article.
 */
public class PresentationRelationArticle extends PresentationRelation {

    private final int articleId;
    private final Content content;

    PresentationRelationArticle(Element e, Content content) {
        super(e);
        this.content = content;
        articleId = Content.intAttr(e, "article", -1);
    }

    /**
     * @return the related article's id
     */
    public int getId() {
        return articleId;
    }

    public int getArticleId() {
        return articleId;
    }

    /**
     * @return the related PresentationArticle, or null when it does not exist
     */
    public Object getRelatedObject() {
        return content.getPresentationArticle(articleId);
    }

    public String getArticleTypeName() {
        PresentationArticle related = content.getPresentationArticle(articleId);
        return related == null ? null : related.getArticleTypeName();
    }

    public boolean isLive() {
        PresentationArticle related = content.getPresentationArticle(articleId);
        return related != null && related.isLive();
    }
}
