package neo.taglib.profile;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import neo.xredsys.presentation.PresentationProfile;

/**
 * 
 * @jsp:tag name="exist"
 *  description="Checks if the profile exist in the profile list"
 *  
 * @jsp:attribute name="title" required="true"
 */
public class ExistTag extends AbstractProfileTag {
    
    private String title;

	/**
	 * The body is included only when the session user has a profile with this title.
	 */
	public int doStartTag() throws JspException {
		PresentationProfile pp = this.getPresentationProfile(title);
		if (null == pp) {
			return BodyTag.SKIP_BODY;
		} else {
			return BodyTag.EVAL_BODY_INCLUDE;
		}
	}
	
	public void setTitle(String pTitle) {
		title = pTitle;
	}

	public void release() {
		super.release();
		title = null;
	}
}
