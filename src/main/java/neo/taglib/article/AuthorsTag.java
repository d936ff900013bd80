/*
 * Exposes the default article's authors as a page-scope attribute named by the tag id, and never
 * evaluates the body. Without a default article it logs an error, when logging is on, and sets
 * nothing.
 */
package neo.taglib.article;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.xredsys.presentation.PresentationArticle;

public class AuthorsTag extends AbstractArticleTag {
    public int doStartTag() throws JspException {
        PresentationArticle pa = getDefaultPresentationArticle();

        if (pa == null) {
            if (isLoggingEnabled()) {
                BROWSER.error("There is not set any defaultPresentationArticle");
            }
            return Tag.SKIP_BODY;
        }
        
        pageContext.setAttribute(getId(), getAuthors(pa));
        
        return Tag.SKIP_BODY;
    }
    
    /**
     * An absent or empty author list is replaced by a new empty ArrayList after a warning, so the
     * attribute holds a list whenever an article exists.
     */
    private List getAuthors(PresentationArticle pa) {
        List authors = pa.getAuthors();
        if (authors == null || authors.size() <= 0) {
            if (isLoggingEnabled()) {
                BROWSER.warn("There is not set any authors on this article(" + pa.getId() + "). Will return an empty list.");
            }
            return new ArrayList();
        } else {
            return authors;
        }
    }

}
