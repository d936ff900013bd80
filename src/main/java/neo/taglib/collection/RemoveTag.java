package neo.taglib.collection;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import neo.taglib.template.TemplateTagSupport;

/**
 * 
 * @jsp:tag name="remove"
 * 	description="When used within a collection or a map tag, this tag removes
 *  some parts from the collection"
 * 
 * @jsp:attribute name="value"
 * @jsp:attribute name="name"
 * @jsp:attribute name="property"
 *
 */
public class RemoveTag extends TemplateTagSupport {
	
	private Collection collection;
	private Map map;
	private Object value;
	
	public RemoveTag() { }
	
	/**
	 * Removes from the collection if one was set, otherwise from the map. If neither is set,
	 * nothing happens.
	 */
	public int doStartTag() throws JspException {
		if (null != collection) {
			collection.remove(getObject());
		} else if (null != map) { 
			map.remove(getObject());
		}
		return (BodyTag.SKIP_BODY);
	}
	
	/**
	 * value takes precedence over name. A name is searched across all scopes and is optionally
	 * narrowed by property. Returns null when neither is given.
	 */
	private Object getObject() {
		if (null != value) {
			return value;
		} else if ((null != getName())) {
			Object object = pageContext.findAttribute(getName());
			if (null != getProperty()) {
				object = getObjectByProperty(object, getProperty());
			}
			return object;
		}
		return null;
	}
	
	/**
	 * @jsp:attribute name="value"
	 * 	type="java.lang.Object"
	 * 
	 */
	public void setValue(Object newValue) {
		value = newValue;
	}
	
	/**
	 * @jsp:attribute name="collection" required="true"
	 * 
	 */
	public void setCollection(Object collection) {
		// A String is treated as the name of a scoped attribute holding the collection, not as the
		// collection itself.
		if (collection instanceof String) {
			findCollectionType(pageContext.findAttribute((String) collection));
		} else {
			findCollectionType(collection);
		}
	}
	
	private void findCollectionType(Object collection) {
		// Both are cleared so that the target of an earlier use is not acted on again.
		this.collection = null;
		this.map = null;
		if (collection instanceof Collection) {
			this.collection = (Collection) collection;
		} else if (collection instanceof Map) {
			this.map = (Map) collection;
		} else {
			if (isLoggingEnabled()) {
				BROWSER.error("Spesified object is not a supported type. "
						+ "Is of type:" + (collection == null ? null : collection.getClass()));
			}				
		}		
	}
}
