package neo.xredsys.presentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import neo.xredsys.api.Article;

/**
 * Stand-in for the content engine: finds the images related to an article.
 */
public class PresentationRelationImageHelper {

    public PresentationRelationImageHelper() {
    }

    /**
     * @return the article's image relations (PresentationRelationImageAdapter objects)
     */
    public Collection<PresentationRelationImage> getImagesFromArticle(Article article, PresentationLoader loader,
            int publicationId) {
        List<PresentationRelationImage> result = new ArrayList<PresentationRelationImage>();
        PresentationArticle presentationArticle = loader.getArticle(article.getId(), publicationId, true);
        if (presentationArticle != null) {
            result.addAll(presentationArticle.images);
        }
        return result;
    }
}
