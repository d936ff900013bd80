package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * This tag is an extension to the neo.taglib.util.SwitchTag tag. This tag must be used together with the <util:switch>
 * tag:
 * <code>&lt;util:switch>&lt;util:case><util:default>&lt;/util:default>&lt;/util:case>&lt;/util:switch></code>. You may
 * define more than one case in a switch statement: <code><util:switch scope="request">
 * <util:case match="test1"><util:print bean="someString" filter="true" filterType="UPPERCASE"/></util:case> <util:case
 * match="someOther" operation="startsWith"><util:print bean="someOther.string" filter="true" filterType="UPPERCASE"/></util:case>
 * <util:default><bean:print bean="test" filter="true" filterType="LOWERCASE"/></util:default> </util:switch></code> If
 * you have a more general operation ("is any point of the bean includes the matched value"), you can use "contains" as
 * operation. For very specified cases you may use "startsWith" as operation. If no operation is specified, "equals" is
 * used as default operation. The matched value may not be left blank. If case is used to get a text of a localized text
 * you should see possibility to use mult:getText tag to get localized text. If expression in case is invalid, nothing
 * will happen, including default value is not set.
 * 
 * @see neo.taglib.util.DefaultTag
 * @see neo.taglib.util.SwitchTag
 * @see neo.taglib.multilingual.GetTextTag
 */
public class CaseTag extends TemplateTagSupport
{

	/**
	 * Operation names are compared case-sensitively, so "StartsWith" is not recognised; a null or
	 * empty operation means equals.
	 */
	public static final String EQUALS = "equals";
	public static final String CONTAINS = "contains";
	public static final String STARTS_WITH = "startsWith";

	/**
	 * The string compared against the compare string of the enclosing switch.
	 */
	protected String match;
	/**
	 * instead of using a value the fallback can check on the emty and the default
	 */
	private String fallback;

	/**
	 * The type of operation to use when making comparison.
	 */
	private String operation;
	/**
	 * What we will compare to
	 */
	private String value;

	/**
	 * The matching string.
	 */
	public void setMatch(String match)
	{
		this.match = match;
	}

	/**
	 * The compare string.
	 */
	public void setValue(String newValue)
	{
		value = newValue;
		if (isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("value is set to " + value);
		}
	}
	
	public void setFallback(String newFallback)
	{
		fallback = newFallback;
		if (isLoggingEnabled() && BROWSER.isDebugEnabled())
		{
			BROWSER.debug("fallback is set to " + fallback);
		}
	}
	

	/**
	 * The type of comparison to use when evaluating equivalency of the matched and selected Strings. Used to determine
	 * whether "String.equals", "String.indexOf", or "String.startsWith" should be used to determine if a case matches
	 * the switch value.
	 */
	public void setOperation(String pOperation)
	{
		operation = pOperation;
	}

	/**
	 * Returns EVAL_BODY_INCLUDE if the given match String is a case for the currently matched switch tag. This is
	 * where the comparisons are actually made.
	 */
	public int doStartTag()
	{

		// Locate our parent SwitchTag instance
		SwitchTag switchTag = (SwitchTag) findAncestorWithClass(this, SwitchTag.class);
		// A case only works inside a switch, because the matched flag and the compare string live
		// on the enclosing switch tag. Without one, an error is logged and the body is skipped.
		if (switchTag == null)
		{
			// There only can be a SwitchTag as parent. Otherwise further operations will cause problems for subsequences
			// Tags
			BROWSER
					.error("Tags of type <util:case> may only be used directly inside <util:switch> tags.");
			return SKIP_BODY;
		}
		/* 
		 * We must decide between using only name and property
		 * or using a value on an object.
		 */
		// the match attribute, unless a value or a name gives another for this use only
		String match = this.match;
		if(StringUtil.isEmpty(value) && !StringUtil.isEmpty(getName()))
		{
			/*
			 * In this case we use name and property specified.
			 */
			Object o = getSpecifiedObject();
			// A null looked-up object leaves match null. That sends this tag to the fallback
			// branch instead of comparing.
			match = (o == null)? null: o.toString(); 
		}
		else if(!StringUtil.isEmpty(value))
		{
			/*
			 * Here a value is specified
			 */
			match = value;
		}
		/*
		 * We don't know where this value came from - could be a value tag parameter or looked up.
		 * Therefor, we check the value for null. But we first need to get the compare value.
		 */
		if (match != null)
		{
			// if another tag already matched us, we skip processing
			if (switchTag.getMatched())
				return SKIP_BODY;

			// After the switch tag's doStartTag the compare string is never null, because it falls
			// back to "". The check only guards use outside that order.
			String s = switchTag.getCompareString();

			if (s != null)
			{
				// support for different matching options
				if (!StringUtil.isEmpty(operation)
						&& !EQUALS.equals(operation))
				{
					// the current match string is an operation
					if (CONTAINS.equals(operation))
					{
						// The compare string must contain the match, e.g. compare "abcdef" with
						// match "cd" matches. An empty match string matches any compare string.
						if (s.indexOf(match) >= 0)
						{
							// contained
							switchTag.setMatched();
							return EVAL_BODY_INCLUDE;
						}
					}
					else if (STARTS_WITH.equals(operation))
					{
						// The compare string must begin with the match, e.g. "abcdef" matches
						// "abc" but not "bcd".
						if (s.startsWith(match))
						{
							// begins with match
							switchTag.setMatched();
							return EVAL_BODY_INCLUDE;
						}
					}
					else
					{
						// An unrecognised operation is logged and compared as equals, so a
						// misspelled operation still gives an exact match.
						BROWSER
								.info("Illegal operation. Could not recognize the operation '"
										+ operation
										+ "'. See documentation for valid operations. Will use 'equals'.");
						// we need to have some meaningful fallback just in case, so choose 'equals'
						if (s.equals(match))
						{
							switchTag.setMatched();
							return EVAL_BODY_INCLUDE;
						}
					}
				}
				else
				{
					// equals operation (the default)
					if (s.equals(match))
					{
						switchTag.setMatched();
						return EVAL_BODY_INCLUDE;
					}
				}
			}
		}
		/*
		 * We don't match when the String to compare to is null 
		 */
		else if(fallback != null)
		{
			/*
			 * The fallback matches either an empty compare string or,
			 * as default, anything not matched before.
			 */
			if(fallback.equalsIgnoreCase(SwitchTag.EMPTY))
			{
				// The empty fallback only fires when no earlier case matched and the compare
				// string is "". That is the case when the switch found no value or its value
				// attribute was "".
				if (!switchTag.getMatched() && switchTag.getCompareString().equals(""))
				{
					switchTag.setMatched();
					return EVAL_BODY_INCLUDE;
				}
			}
			else if(fallback.equalsIgnoreCase(SwitchTag.DEFAULT))
			{
				// The default fallback takes whatever is left, so it only works after all other
				// cases. A case placed after it can never match.
				if (switchTag.getMatched())
					return SKIP_BODY;

				switchTag.setMatched();
				return EVAL_BODY_INCLUDE;
			}
		}
		/*
		 * In the case the match value being null and a fallback value not been set we
		 * do not give any match 
		 */
		return SKIP_BODY;
	}

	

	/**
	 * Moves this class back to an unconfigured state.
	 */
	public void release()
	{
		super.release();
		// All attributes are cleared so a reused instance carries no match, value, fallback or
		// operation into the next use.
		match = null;
		value = null;
		fallback = null;
		operation = null;
	}
}
