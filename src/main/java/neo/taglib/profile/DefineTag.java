/*
 * Looks up the session user's profile named by profile_title and, when it is found, stores it
 * under the tag id in the scope from getToScope. The body is skipped in both outcomes. A missing
 * user or profile only logs, and any existing attribute is left untouched.
 */
package neo.taglib.profile;

import javax.servlet.jsp.tagext.BodyTag;

import neo.xredsys.presentation.PresentationProfile;

/**
 * 
 * @jsp:tag name="define"
 * 	description="Define which profile to use "
 * @jsp:attribute required="true" name="profile_title"
 */
public class DefineTag extends AbstractProfileTag {
	
    private String profileTitle;
	
	public int doStartTag() {
		PresentationProfile pp = getPresentationProfile(
			profileTitle);
		if (pp != null) {
			pageContext.setAttribute(getId(), pp,
				getToScope());
			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("now setting the scripting variable("
					+ getId() + ") to PresentationProfile("
					+ pp.getProfileName() + ").");
			}
			return(BodyTag.SKIP_BODY);
		}
		if (isLoggingEnabled() && BROWSER.isInfoEnabled()) {
			BROWSER.info("No profile was specified, skipping body");
		}
		return(BodyTag.SKIP_BODY);	
	}
	
	public void setProfileTitle(String pProfileTitle) {
		profileTitle = pProfileTitle;
	}
	
	public void release() {
		super.release();
		profileTitle = null;
	}
}
