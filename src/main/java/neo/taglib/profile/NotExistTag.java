package neo.taglib.profile;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * 
 * @jsp:tag name="not_exist"
 * 	description="Checks if the profile with the specified title does not exist"
 * 
 * @jsp:attribute name="title" required="true"
 */
public class NotExistTag extends ExistTag {
	/**
	 * Inverts ExistTag. Any other result from the parent falls back to skipping the body.
	 */
	public int doStartTag() throws JspException {
		int result = super.doStartTag();
		if (BodyTag.EVAL_BODY_INCLUDE == result) {
			return (BodyTag.SKIP_BODY);
		} else if (BodyTag.SKIP_BODY == result) {
			return (BodyTag.EVAL_BODY_INCLUDE);
		}
		return (BodyTag.SKIP_BODY);
	}	
}
