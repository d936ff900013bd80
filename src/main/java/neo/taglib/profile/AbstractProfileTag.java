package neo.taglib.profile;

import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.presentation.PresentationProfile;
import neo.xredsys.presentation.PresentationUser;

/**
 * 
 * @jsp:tag name="abstract_profile"
 * 	abstract="yes"
 * 
 * @jsp:attribute name="profile_id" required="true"
 */
public class AbstractProfileTag extends TemplateTagSupport {
	
	private String profileId;
	
	public void release() {
		profileId = null;
	}
	/**
	 * @param newProfileId
	 * @jsp:attribute name="profile_id" required="true"
	 */
	public void setProfileId(String newProfileId) {
		profileId = newProfileId;
	}

	public String getProfileId() {
		return profileId;
	}
	
	/**
	 * Reads the PresentationUser under "user" in the session; with none there is no profile (null).
	 * The string is passed to getProfile as given.
	 */
	protected PresentationProfile getPresentationProfile(String pProfileId) {
		PresentationUser pu = getPresentationUser();
		return pu == null ? null : pu.getProfile(pProfileId);
	}
	
	protected PresentationUser getPresentationUser() {
		// A null result means no user is logged in. The present and not_present tags rely on this.
		PresentationUser pu = (PresentationUser) pageContext.getSession().
			getAttribute("user");
		
		if (pu == null && BROWSER.isInfoEnabled()) {
			BROWSER.info("User is not logged in. Might cause other exceptions.");
		}
		return pu;
	}
}
