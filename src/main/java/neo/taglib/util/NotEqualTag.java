package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;

/**
 * This tag may be used to check whether one ore more expressions are not equal. Example:
 * <pre>
 * &lt;util:notEqual name="someString" value="someOtherString">the strings are not equal!&lt;/util:notEqual>
 * </pre>
 */
public class NotEqualTag extends TemplateTagSupport
{
	String value;

	/**
	 * @return SKIP_BODY if the object equals the value, EVAL_BODY_INCLUDE otherwise.
	 */
	public int doStartTag()
	{
		Object o = getSpecifiedObject();
		// A null object counts as not equal, so the body is shown. The value is trimmed in
		// setValue, the object's string is not.
		if (o != null && value.equals(o.toString()))
			return SKIP_BODY;
		return EVAL_BODY_INCLUDE;
	}

	public void release()
	{
		super.release();
		value = null;
	}

	/**
	 * This will define the value to compare
	 * @param newValue String value
	 */
	public void setValue(String newValue)
	{
		value = newValue.trim();
		if (isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("value is set to " + value);
		}
	}

}
