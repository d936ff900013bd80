/*
 * Pushes the session user's profile named by title onto the request's "profile" stack for the
 * duration of the body, and pops it in doEndTag. The inUse flag ties the two together, so only a
 * start that pushed causes a pop.
 */
package neo.taglib.profile;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import neo.util.servlet.RequestScopeStack;
import neo.xredsys.presentation.PresentationProfile;

/**
 * 
 * @jsp:tag name="use"
 * 	description="Use which profile you want to use"
 * @jsp:attribute name="title" required="true"
 */
public class UseTag extends AbstractProfileTag {
    
    private boolean inUse = false;
    private String title;
	
	public int doStartTag() throws JspException {
		// Reset first because tag instances may be reused. A stale true from an earlier use would
		// pop another tag's profile when this lookup fails.
		inUse = false;
		PresentationProfile pp = getPresentationProfile(title);
		if (pp == null) {
			if (BROWSER.isDebugEnabled()) {
				BROWSER.info("Not able to find specified "
					+ "PresentationProfile. Will skip body.");
			}
			return (BodyTag.SKIP_BODY);
		}
		RequestScopeStack.instance.push(pageContext.getRequest(), "profile", pp);
        inUse = true;
		
		return BodyTag.EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag() throws JspException {
		if (inUse) {
			if (BROWSER.isDebugEnabled()) {
				BROWSER.debug("now poping PresentationProfile("
					+ ((PresentationProfile) RequestScopeStack.instance.peek(
							pageContext.getRequest(), "profile")).
						getProfileName()
					+ ") from the stack.");
			}
			RequestScopeStack.instance.pop(pageContext.getRequest(), "profile");
		}
		return BodyTag.EVAL_PAGE;
	}
	
	public void setTitle(String pTitle) {
		title = pTitle;
	}

	public void release() {
		super.release();
		inUse = false;
        title = null;
	}
}
