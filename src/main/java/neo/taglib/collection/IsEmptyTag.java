/*
 * Includes the tag body only when the object from getSpecifiedObject is an empty Collection or
 * Map. doStartTag asks isEmpty, which throws IllegalArgumentException for any other type, null
 * included; doStartTag catches that, logs it and skips the body.
 */
package neo.taglib.collection;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import neo.taglib.template.TemplateTagSupport;

/**
 *
 * @jsp:tag name="is_empty"
 * 	description="Tells you if a Collection or Map is empty"
 * 
 * @jsp:attribute name="name" required="true"
 *
 */
public class IsEmptyTag extends TemplateTagSupport {
	
	public IsEmptyTag() { }
	
	public int doStartTag() throws JspException {
		try {
			if (isEmpty(getSpecifiedObject())) {
				return (BodyTag.EVAL_BODY_INCLUDE);
			} 
			return (BodyTag.SKIP_BODY);
		} catch (IllegalArgumentException e) {
			BROWSER.error("The specified object must either be a Collection or a Map", e);
			return (BodyTag.SKIP_BODY);
		}		
	}
	
	protected boolean isEmpty(Object pObject) throws IllegalArgumentException {
		if (pObject instanceof Collection) {
			Collection collection = (Collection) pObject;
			if (0 < collection.size()) {
				return false;
			}
		} else if (pObject instanceof Map) {
			Map map = (Map) pObject;
			Set keys = map.keySet();
			if (0 < keys.size()) {
				return false;
			}
		} else {
			throw new IllegalArgumentException("Illegal type. Must be either a Collection or a Map.");
		}
		return true;
	}
}
