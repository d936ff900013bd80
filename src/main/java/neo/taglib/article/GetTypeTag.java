/*
 * Stores the default article's type name in the page-scope attribute named by id and skips the
 * body. A missing default article is logged and then thrown as a JspException.
 */
package neo.taglib.article;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.xredsys.presentation.PresentationArticle;

public class GetTypeTag extends AbstractArticleTag {
    public int doStartTag() throws JspException {
        PresentationArticle pa = getDefaultPresentationArticle();
        
        if (pa == null) {
            if (isLoggingEnabled()) {
                BROWSER.error("There is not set any defaultArticle");
            }
            throw new JspException("default article not set");
        }
        
        pageContext.setAttribute(getId(), pa.getArticleTypeName());
        
        return Tag.SKIP_BODY;
    }
}
