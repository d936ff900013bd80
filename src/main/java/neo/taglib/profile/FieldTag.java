/*
 * Overrides the article field tag's default article lookup so fields are read from the "profile"
 * object at the top of this request's scope stack. When none is there, an info message is logged
 * and null is returned.
 */
package neo.taglib.profile;

import neo.util.servlet.RequestScopeStack;
import neo.xredsys.presentation.PresentationArticle;

public class FieldTag extends neo.taglib.article.FieldTag {
    public PresentationArticle getDefaultPresentationArticle() {
        PresentationArticle presentationArticle = (PresentationArticle) RequestScopeStack.instance.peek(pageContext.getRequest(), "profile");
        if (presentationArticle==null) {
            if (BROWSER.isInfoEnabled()) {
                BROWSER.info("There was no default PresentationProfile");
            }
        }
        return presentationArticle;
    }
}
