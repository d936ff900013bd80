package neo.taglib.article;

import javax.servlet.jsp.JspException;

import neo.xredsys.presentation.PresentationArticle;

public class SectionsTag extends AbstractArticleTag {

    /**
     * Stores a List containing the sections for the current article in the page attribute named
     * by the id.
     */
    public int doStartTag() throws JspException {
        // A missing article throws a JspException. Otherwise the section list is stored under id,
        // nothing is printed and the body is skipped.
        PresentationArticle article = getDefaultPresentationArticle();
        if (article != null) {
        } else {
            if (isLoggingEnabled()) {
                BROWSER.error("default article not set"); //$NON-NLS-1$
            }
            throw new JspException("default article is not set"); //$NON-NLS-1$
        }

        pageContext.setAttribute(getId(), article.getSectionsList());
        return SKIP_BODY;
    }
}
