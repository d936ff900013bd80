/*
 * Supplies the article's persons as the related objects to filter and iterate.
 */
package neo.taglib.relation;

import java.util.Collection;

import neo.xredsys.presentation.PresentationArticle;

public class RelatedPersonsTag extends AbstractRelatedObject {
    protected Collection getRelatedObjects(PresentationArticle presentationArticle) {
	    return presentationArticle.getPersons();
    }
}
