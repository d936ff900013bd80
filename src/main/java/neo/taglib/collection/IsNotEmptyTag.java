package neo.taglib.collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * 
 * @jsp:tag name="is_not_empty"
 * 	description="Tells you if a Collection or Map is NOT empty"
 * 
 * @jsp:attribute name="name" required="true"
 */
public class IsNotEmptyTag extends IsEmptyTag {
	
	public IsNotEmptyTag() { }
	
	/**
	 * This is the inverse of IsEmptyTag, except that a null or unsupported object still skips the
	 * body.
	 */
	public int doStartTag() throws JspException {
		try {
			if (isEmpty(getSpecifiedObject())) {
				return (BodyTag.SKIP_BODY);
			}
			return (BodyTag.EVAL_BODY_INCLUDE);
		} catch (IllegalArgumentException e) {
			BROWSER.error("The specified object must either be a Collection or a Map", e);
			return (BodyTag.SKIP_BODY);
		}				
	}
}
