package neo.xredsys.content.article;

import neo.xredsys.api.IOAPI;

/**
 * Stand-in for the content engine: maps an article's external source key (source, source id) to
 * its id.
 */
public class ArticleSourceMap {

    private static final ArticleSourceMap INSTANCE = new ArticleSourceMap();

    private ArticleSourceMap() {
    }

    public static ArticleSourceMap getInstance() {
        return INSTANCE;
    }

    /**
     * @return the id of the publication's article from that source, or -1
     */
    public int getArticleID(int publicationId, String source, String sourceId) {
        return IOAPI.getAPI().getContent().getArticleId(publicationId, source, sourceId);
    }
}
