package neo.xredsys.content.type;

import neo.xredsys.api.IOAPI;
import neo.xredsys.api.Type;

/**
 * Stand-in for the content engine: the types of the content: section state and pool types, and
 * the article types of each publication.
 */
public class TypeManager {

    private static final TypeManager INSTANCE = new TypeManager();

    private TypeManager() {
    }

    public static TypeManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param category Type.SectionStateType or Type.PoolType
     * @return the type of that name, or null
     */
    public Type getType(int category, String name) {
        return IOAPI.getAPI().getContent().getType(category, name);
    }

    /**
     * @return the publication's article type of that name, or null
     */
    public ArticleType getArticleType(int publicationId, String typeName) {
        return IOAPI.getAPI().getContent().getArticleType(publicationId, typeName);
    }
}
