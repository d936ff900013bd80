/*
 * Stops the page unless the request parameter hasAgreement reads as true. Without it, doStartTag
 * redirects to the url attribute, or sends a 404 error if no url is set, and records this in
 * skipPage. doEndTag then returns SKIP_PAGE, so the rest of the page is not rendered.
 */
package neo.taglib.section;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import neo.util.StringUtil;

/**
 * Tag handler for the validateAgreement tag.<br>
 * <br>
 *
 * Example:<br>
 * <p:requireUserLogin forward-to="app-login-page"/>
 * <c:validateAgreement url="page-2" />
 *
 */
public class ValidateAgreementTag extends SectionTagSupport {
    private String url;
    private boolean skipPage = false;
    private HttpServletResponse response;

    public int doStartTag() throws JspException {
        // Reset because a handler can be reused; a stale true would end a later page that does
        // have the agreement.
        skipPage = false;
        if (!StringUtil.getBoolean(pageContext.getRequest().getParameter("hasAgreement"))) {
            response = (HttpServletResponse) pageContext.getResponse();
            try {
                if (url != null && !url.equals("")) {
                    if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                        BROWSER.debug("redirected to " + response.encodeRedirectURL(url));
                    }
                    // The url passes through encodeRedirectURL, which may add the session id when
                    // the client does not use cookies.
                    response.sendRedirect(response.encodeRedirectURL(url));
                } else {
                    if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                        BROWSER.debug("sets the status forbidden");
                    }
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                }
                skipPage = true;
            } catch (IOException ioe) {
            }
        }
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        super.doEndTag();
        if (skipPage) {
            return SKIP_PAGE;
        }
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        url = null;
    }

    public void setUrl(String newUrl) {
        url = newUrl;
    }
}
