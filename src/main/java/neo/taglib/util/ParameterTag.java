package neo.taglib.util;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import neo.taglib.template.TemplateBodyTagSupport;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * <p>Tag to send parameters to the AcceptParameter tag.
 * A value can either be set as a value or found from specified object:</p>
 * <blockquote><pre>
 * &lt;neoUtil:parameter key="parseParam1" name="parseBeanName1" /&gt;
 * &lt;neoUtil:parameter key="parseParam2" name="parseBeanName2" property="browser-Safari" /&gt;
 * &lt;neoUtil:parameter key="parseParam3"&gt;This is my preParsed string.&lt;/neoUtil:parameter&gt;
 * &lt;neoUtil:parameter key="parseParam4" value="Preparsed value" /&gt;
 * </pre></blockquote>
 */

public class ParameterTag extends TemplateBodyTagSupport {

	private String key;
	private String scope;
	private String value;



	/**
	 * Otherwise the body is buffered. It only becomes the value when neither value nor name is
	 * set.
	 */
	public int doStartTag() throws JspException {

		// the body is skipped only when both name and value are given
	    if (getName() != null && value != null) {
		    return SKIP_BODY;
	    }

		return EVAL_BODY_BUFFERED;
	}


	public int doEndTag() throws JspException {
		// The AcceptParameter ancestor may sit at any depth. Without one, the error is logged and
		// no parameter is passed.
		AcceptParameter caller = (AcceptParameter) findAncestorWithClass(this, AcceptParameter.class);

		if (caller == null) {
			BROWSER.error("Tags of type this parameter-tag may only be used directly inside tags specified to accept parameters.");

			return EVAL_PAGE;
		} else {
			if (BROWSER.isDebugEnabled()) {
				BROWSER.debug("Parent tag:" + caller.getClass().getName());
			}
		}

		caller.addParameter(key,findObject());

		return EVAL_PAGE;
	}





	public void release() {
		super.release();
		key = null;
		scope = null;
		value = null;
	}

	/**
	 * Precedence: value, then the named bean (optionally its property), then the body text.
	 * Returns null when none apply.
	 */
	private Object findObject() {
		if (value != null) {
			return value;
		}
		
		if (getName() != null) {
			Object element = null;

			if (scope == null) {
				// this will search in ALL scopes!
				element = pageContext.findAttribute(getName());
			} else if (scope.equals("application")) {
				element = pageContext.getAttribute(getName(),PageContext.APPLICATION_SCOPE);
			} else if (scope.equals("session")) {
				element = pageContext.getAttribute(getName(),PageContext.SESSION_SCOPE);
			} else if (scope.equals("request")) {
				element = pageContext.getAttribute(getName(),PageContext.REQUEST_SCOPE);
			} else if (scope.equals("page") || scope.length() == 0) {
				element = pageContext.getAttribute(getName(),PageContext.PAGE_SCOPE);
			}

			// Property paths go through commons-beanutils. A missing bean, or a caught reflection
			// error, gives null, not the bean itself.
			if (getProperty() != null && element != null) {
				try {
					element = PropertyUtils.getProperty(element,getProperty());
				} catch (IllegalAccessException iae) {
					element = null;
					BROWSER.error("got an java.lang.IllegalAccessException", iae);
				} catch (InvocationTargetException ite) {
					element = null;
					BROWSER.error("got an java.lang.reflect.InvocationTargetException", ite);
				} catch (NoSuchMethodException nsme) {
					element = null;
					BROWSER.error("got an java.lang.NoSuchMethodException", nsme);
				}
			}
			
			if (element == null) {
	 			BROWSER.error("Could not find the specified object. Given attributes: name="+getName()+" property="+getProperty()+" scope="+scope);
			}
			
			return element;
		} else {
			if (getBodyContent() != null) {
				return getBodyContent().getString();
			}
		}

		return null;
	}


	public void setKey(String newKey) {
		key = newKey;
	}


	public void setScope(String newScope) {
		scope = newScope;
	}

	public void setValue(String newValue) {
		value = newValue; 
	}
}
