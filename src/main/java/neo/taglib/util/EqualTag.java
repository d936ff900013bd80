package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * <p>This tag compares two values and determine whether or not they are equal. You may either compare by specify a value
 * of by using an object which should be compared to. If the parameter 'value' is empty, the tags attributes valueName
 * and valueProperty are used instead. Following example to demonstrate this tag will show if
 * someString and someOtherString are equal:</p>
 * <pre>
 * &lt;util:equal name="someString" value="someOtherString"&gt;
 * 		the strings are equal!
 * &lt;/util:equal&gt;
 * </pre>
 */
public class EqualTag extends TemplateTagSupport
{
	/**
	 * value to check against
	 */
	String value;
	/**
	 * property of the value<br/>
	 * This affects only if valueName is specified!
	 */
	String valueProperty;
	/**
	 * Name of the object to check
	 */
	String valueName;

	/**
	 * Tag start
	 * @return EVAL_BODY_INCLUDE if the value is equal, SKIP_BODY otherwise.
	 */
	public int doStartTag()
	{
		Object o = getSpecifiedObject();
		String stringValue;
		
		// A blank value switches to comparing against the valueName/valueProperty object. A
		// missing object compares as "".
		if(StringUtil.isEmpty(value))
		{
			Object valueObject = getSpecifiedObject(valueName, valueProperty);
				
			if(valueObject != null)
				stringValue = valueObject.toString();
			else
				stringValue = "";
		}
		else
			stringValue = value;
		
		// The comparison is on toString and case-sensitive. A null specified object never counts
		// as equal, even when the other side is "".
		if (o != null && stringValue.equals(o.toString()))
			return EVAL_BODY_INCLUDE;

		return SKIP_BODY;
	}

	/**
	 * Cleans up the tag
	 */
	public void release()
	{
		super.release();
		value = null;
		valueName = null;
		valueProperty = null;
	}

	/**
	 * Value to compare
	 * @param pValue Value
	 */
	public void setValue(String pValue)
	{
		// The value is trimmed, so " abc " compares as "abc"; the bean's string is not trimmed.
		value = pValue.trim();
		if (isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("value is set to " + value);
		}
	}

	/**
	 * Name of the object to get the value which to be compared against 
	 * @param pValueName Name of the bean
	 */
	public void setValueName(String pValueName)
	{
		valueName = pValueName;
	}

	/**
	 * This is the property of the object to compare 
	 * @param pValueProperty Property
	 */
	public void setValueProperty(String pValueProperty)
	{
		valueProperty = pValueProperty;
	}

}
