/*
 * Supplies image relations for the versioned iteration. It loads the full article by the
 * presentation article's id and the default publication. A helper then extracts the images, and
 * the result is returned read-only.
 */
package neo.taglib.relation;

import java.util.Collection;
import java.util.Collections;

import neo.xredsys.api.Article;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationRelationImageHelper;

public class RelatedImageTag extends AbstractRelatedObjectVersion {
    protected Collection getRelatedObjects(PresentationArticle presentationArticle) {
        Article article = getAPI().getObjectLoader().getArticle(presentationArticle.getArticleId(), getDefaultPublication().getId());
	    return Collections.unmodifiableCollection(
			new PresentationRelationImageHelper().getImagesFromArticle(article, getPresentationLoader(), getDefaultPublication().getId()));
    }
}
