package neo.taglib.profile;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * 
 * @jsp:tag name="present"
 * 	description="Checks if there is a PresentationUser present. Will look in session for PresentationUser"
 */
public class PresentTag extends AbstractProfileTag {
	/**
	 * The body is included only when a PresentationUser is stored under "user" in the session.
	 */
	public int doStartTag() throws JspException {
		if (null == getPresentationUser()) {
			return BodyTag.SKIP_BODY;
		}
		return BodyTag.EVAL_BODY_INCLUDE;
	}
}
