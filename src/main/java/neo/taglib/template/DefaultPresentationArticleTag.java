/*
 * Turns the request's "articleID" attribute into an article of the default publication and exposes
 * its presentation form as the default "article" object. doStartTag first loads the API article,
 * and a missing one gets a 404. It then loads the presentation article and pushes it directly when
 * it is published and live, its home section is published, and it belongs to the default section.
 * Otherwise a valid "token" parameter is required: with one, the article is pushed and the request
 * is marked no-cache; without one, a 404 is sent. doEndTag reads the skipPage flag set here to
 * stop the rest of the page.
 */
package neo.taglib.template;

import java.io.IOException;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.api.Article;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.api.Publication;
import neo.xredsys.api.Type;
import neo.xredsys.presentation.PresentationArticle;

public class DefaultPresentationArticleTag extends TemplateTagSupport implements Constants {
    private boolean skipPage = false;
    private static final String ARTICLE_ID = "articleID";
    
    public DefaultPresentationArticleTag() {
    }
    
    public int doStartTag() throws JspException {
        // Reset on every start because a pooled tag instance may carry the flag over from an
        // earlier request.
        skipPage = false;
        int articleID = StringUtil.parseInt((String) pageContext.getRequest().getAttribute(ARTICLE_ID));

        Publication publication = getDefaultPublication();

        Article article;
        
        try{
            // This load only proves the article exists and supplies the object for the token
            // check; a missing article ends here with a 404.
            article = getAPI().getObjectLoader().getArticle(articleID, publication.getId());
        } catch (NoSuchObjectException e) {
                BROWSER.error("Article " + articleID 
                    + " do not exist. Will skip body.", e);
            skipPage = true;
            setNotFound();
            return SKIP_BODY;
        }
        
        // The presentation copy may be stale when allowStale() permits it; the state checks below
        // run against this copy.
        PresentationArticle presentationArticle =
            getPresentationLoader().getArticle(
            articleID, publication.getId(), allowStale());
        
        
        
        if (checkIfValid(presentationArticle)) {
            Type sectionStateType = getAPI().getTypeManager().getType(
                    Type.SectionStateType, "published");
            // Both conditions must hold for public display; an article whose home section is
            // unpublished, or that sits outside the default section, falls through to the token
            // check.
            if(presentationArticle.getHomeSection().getState() == sectionStateType.getId()
                    && presentationArticle.inSection(getDefaultSection())) {
                pushArticle(presentationArticle, article);
                return SKIP_BODY;
            }
        }

        // In every other case the request needs a valid "token" parameter for this article, and
        // that view is marked "com.drasatia.nocache".
        if (getAPI().getObjectLoader().isTokenValid(article,
                pageContext.getRequest().getParameter("token"))) {
            pushArticle(presentationArticle, article);
            pageContext.getRequest().
                setAttribute("com.drasatia.nocache", Boolean.TRUE);
            return SKIP_BODY;
        } else {
            BROWSER.info("Tried to access article " + article.getId()
                    + " with invalid token.");
            // setNotFound does not set the flag itself, so it is set first so that doEndTag still
            // skips the page.
            skipPage = true;
            setNotFound();
            return SKIP_BODY;
        }
    }

    /**
     * Returns SKIP_PAGE only after a 404 was sent in doStartTag; every other outcome lets the page
     * continue.
     */
    public int doEndTag() {
        if (skipPage) {
            return SKIP_PAGE;
        } else {
            return EVAL_PAGE;
        }
    }
    
    public void release() {
        super.release();
    }
    
    /**
     * Only the presentation article is exposed, under the key "article".
     */
    private void pushArticle(PresentationArticle article, Article apiarticle) throws JspException {
        pushDefaultObject("article", article);
    }
    
    /**
     * Sends a 404 on HTTP responses; any other response type ends the tag with a JspException.
     */
    private void setNotFound() throws JspException{
        ServletResponse response = pageContext.getResponse();
        if (response instanceof HttpServletResponse) {
            try {
                ((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
            } catch (IOException e) {
                throw new JspException(e);
            }
        } else {
            throw new JspException("Unexpected response object:" + response);
        }

    }
    
    private boolean checkIfValid(PresentationArticle pa) {
        if (pa == null) {
            //no article
            if (isLoggingEnabled() && BROWSER.isInfoEnabled())
                BROWSER.info("No article was specified. Will skip body");
            return false;
        }
        try {
            // The state name must be exactly "published" and the article must also be live; for
            // example, a published article that is not live is rejected.
            if (!pa.getStateName().equals("published") || !pa.isLive()) {
                if (isLoggingEnabled()	 && BROWSER.isInfoEnabled())
                    BROWSER.info("State of article (" + pa.getId() 
                            + ") was not 'published' or it was not live. Will skip body");
                return false;
            } else
                return true;
        } catch (NoSuchMethodError e) {
                LOGGER.info("Current version of the 'io' component are not able to check the article state. Please update to new version(4.0-4).");
            // When the loaded presentation class lacks these methods, the article is treated as
            // valid rather than blocked.
            return true;
        }
    }
}
