/*
 * Exposes the default article's author as a page-scope attribute named by the tag id, and never
 * evaluates the body. A missing article or a missing author only logs an error, when logging is
 * on, and leaves the attribute unset.
 */
package neo.taglib.article;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.xredsys.presentation.PresentationArticle;

public class AuthorTag extends AbstractArticleTag {
    public int doStartTag() throws JspException {
        PresentationArticle pa = getDefaultPresentationArticle();
        
        if (pa == null) {
            if (isLoggingEnabled()) {
                BROWSER.error("There is not set any defaultPresentationPresentationArticle");
            }
            return Tag.SKIP_BODY;
        }
        
        if (pa.getAuthor() == null){
            if (isLoggingEnabled()) {
                BROWSER.error("The article did not have a default author.");
            }
            return Tag.SKIP_BODY;
        }
        
        pageContext.setAttribute(getId(), pa.getAuthor());
        
        return Tag.SKIP_BODY;
    }
    
}
