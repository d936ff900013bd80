package neo.xredsys.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the content engine: loads the content objects (publications, sections, articles,
 * pools, layouts, catalogs) by id or name, and checks preview tokens. A missing object is a
 * {@link NoSuchObjectException}.
 */
public class ObjectLoader {

    private static final int PUBLICATION = 1;
    private static final int SECTION = 2;
    private static final int ARTICLE = 3;
    private static final int POOL = 4;
    private static final int LAYOUT = 6;

    ObjectLoader() {
    }

    private static Content content() {
        return IOAPI.getAPI().getContent();
    }

    public Publication getPublication(int id) {
        Publication publication = content().publications.get(id);
        if (publication == null) {
            throw new NoSuchObjectException("No publication " + id, PUBLICATION);
        }
        return publication;
    }

    public Publication getPublication(String name) {
        for (Publication publication : content().publications.values()) {
            if (publication.getName().equals(name)) {
                return publication;
            }
        }
        throw new NoSuchObjectException("No publication named " + name, PUBLICATION);
    }

    public Publication getPublicationById(int id) {
        return getPublication(id);
    }

    /**
     * @return the article, which must belong to the publication
     */
    public Article getArticle(int articleId, int publicationId) {
        Article article = content().articles.get(articleId);
        if (article == null || article.publicationId != publicationId) {
            throw new NoSuchObjectException("No article " + articleId + " in publication " + publicationId, ARTICLE);
        }
        return article;
    }

    public Section getSection(int sectionId) {
        Section section = content().sections.get(sectionId);
        if (section == null) {
            throw new NoSuchObjectException("No section " + sectionId, SECTION);
        }
        return section;
    }

    /**
     * @return the publication's section with that external source and source id
     */
    public Section getSection(int publicationId, String source, String sourceId) {
        for (Section section : content().sections.values()) {
            if (section.getOwnerPublicationId() == publicationId && source.equals(section.source)
                    && sourceId.equals(section.sourceId)) {
                return section;
            }
        }
        throw new NoSuchObjectException("No section from " + source + "/" + sourceId, SECTION);
    }

    public Section getSectionByUniqueName(int publicationId, String uniqueName) {
        for (Section section : content().sections.values()) {
            if (section.getOwnerPublicationId() == publicationId && uniqueName.equals(section.getUniqueName())) {
                return section;
            }
        }
        throw new NoSuchObjectException("No section named " + uniqueName + " in publication " + publicationId, SECTION);
    }

    /**
     * @return the pool, whose section must belong to the publication
     */
    public Pool getPool(int poolId, int publicationId) {
        Content content = content();
        Pool pool = content.pools.get(poolId);
        Section section = pool == null ? null : content.sections.get(pool.sectionId);
        if (section == null || section.getOwnerPublicationId() != publicationId) {
            throw new NoSuchObjectException("No pool " + poolId + " in publication " + publicationId, POOL);
        }
        return pool;
    }

    public Layout getLayout(int layoutId) {
        Layout layout = content().layouts.get(layoutId);
        if (layout == null) {
            throw new NoSuchObjectException("No layout " + layoutId, LAYOUT);
        }
        return layout;
    }

    /**
     * @return the publication's catalogs of that type
     */
    public Collection getCatalogs(String type, int publicationId) {
        List<Catalog> result = new ArrayList<Catalog>();
        for (Catalog catalog : getPublication(publicationId).catalogs) {
            if (type.equals(catalog.type)) {
                result.add(catalog);
            }
        }
        return result;
    }

    /**
     * @return the publication's catalogs for that object type
     */
    public Collection getCatalogs(int objectType, int publicationId) {
        List<Catalog> result = new ArrayList<Catalog>();
        for (Catalog catalog : getPublication(publicationId).catalogs) {
            if (catalog.objectType == objectType) {
                result.add(catalog);
            }
        }
        return result;
    }

    /**
     * @return true when token is the pool's preview token
     */
    public boolean isTokenValid(Pool pool, String token) {
        return token != null && token.equals(pool.token);
    }

    /**
     * @return true when token is the article's preview token
     */
    public boolean isTokenValid(Article article, String token) {
        return token != null && token.equals(article.token);
    }
}
