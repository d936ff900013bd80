package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * This tag provides support for a simple comparison statements. It provides a mechanism to simplify conditional logic.
 * This tag must be used together with the <util:case> and <util:default> tags. You may define a comparison value
 * that will be compared in the <util:case> tags that are immediately within the scope of this tag. You may define
 * the scope for that comparison value. See the documentation for CaseTag and DefaultTag for additional information on
 * usage.
 * You may also specify union name and property or bean and a property as compreing value
 * instead of using value string.
 * 
 * @see neo.taglib.util.CaseTag
 */
public class SwitchTag extends TemplateTagSupport
{
	/** The fallback values understood by the case tag */
	public static final String EMPTY = "empty";
	/**
	 * CaseTag compares its fallback against these names ignoring case.
	 */
	public static final String DEFAULT = "default";
	
	/**
	 * Indicates whether or not another tag has already matched a Case tag and used it's value.
	 */
	private boolean matched;

	/**
	 * The string to compare to the match value within the context of this Switch tag.
	 */
	private String compareString;

	/**
	 * The value of the comparison. This may not be left blank
	 */
	private String value;

	/**
	 * The optional scope from which to retrieve the comparison attribute.
	 */
	private String scope;

	/**
	 * The compare value.
	 */
	public void setValue(String newValue)
	{
		value = newValue;
		if (isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("value is set to " + value);
		}
	}

	/**
	 * The scope in which to find the compare attribute.
	 */
	public void setScope(String pScope)
	{
		scope = pScope;
		if (isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("scope is set to " + scope);
		}
	}

	/**
	 * @return the compare String
	 */
	protected String getCompareString()
	{
		return compareString;
	}

	/**
	 * @return A value to indicate if this tag was matched.
	 */
	protected boolean getMatched()
	{
		return matched;
	}

	/**
	 * Sets the <code>matched</code> value to true.
	 */
	protected void setMatched()
	{
		matched = true;
	}

	/**
	 * Always returns EVAL_BODY_INCLUDE after determining the compare string.
	 */
	public int doStartTag()
	{
		// The matched flag and compare string are reset on every start, since cases read them and
		// a reused instance may still hold them.
		matched = false;
		compareString = null;

		// if value is not null this takes all precedence
		if (this.value != null)
		{
			// A non-null value, even "", takes precedence over name, property and scope.
			compareString = value;
			return EVAL_BODY_INCLUDE;
		}
		else if (getName() != null)
		{
			Object compareObject;
			// Without a scope the object is looked up the default way; with one, only in that
			// scope.
			if(StringUtil.isEmpty(scope))
			{
				compareObject = getSpecifiedObject(getName(), getProperty());	
			}
			else
			{
				compareObject = getSpecifiedObject(getName(), getProperty(), convertToScope(scope));
			}
			
			if(compareObject != null)
				compareString = compareObject.toString();
				
			if(compareString != null)
				return EVAL_BODY_INCLUDE;
		}

		// in this case we didn't have anything to do with the compareString
		// but to get a empty string to do case in the tags inside
		// and is needed
		compareString = "";
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Returns EVAL_PAGE so that the JSP file's evaluation continues after processing this tag.
	 */
	public int doEndTag()
	{
		return EVAL_PAGE;
	}

	/**
	 * Cleans up the tag
	 */
	public void release()
	{
		super.release();
		// The matched flag and compare string need no reset here, because doStartTag resets both.
		value = null;
		scope = null;
	}
}
