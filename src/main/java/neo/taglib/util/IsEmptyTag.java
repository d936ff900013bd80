package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;

/**
 * This tag may be used to check whether an expression is null or an empty string. Example:
 * <code>&lt;util:isEmpty name="someEmptyString">is empty&lt;/util:isEmpty></code> For more information how to
 * use this tag in combination with other tags refer to documentation for neo.taglib.util.IfTag.
 * @see neo.taglib.util.IfTag
 */
public class IsEmptyTag extends TemplateTagSupport
{

	String value;

	/**
	 * @return EVAL_BODY_INCLUDE if the string is empty, SKIP_BODY otherwise
	 */
	public int doStartTag()
	{
		/*
		 * Used to throw an IllegalArgumentException in case the object is nonnexisting.
		 * The object non-existing is the same as an empty string, which in this case 
		 * is that same as an empty body to be evaluated.
		 */
		try
		{

			// An IllegalArgumentException from the lookup is taken as a missing bean, which counts
			// as empty below.
			Object o = getSpecifiedObject();
			if (o == null)
				return EVAL_BODY_INCLUDE;
			// Only a toString of exactly "" counts as empty; whitespace does not.
			if ("".equals(o.toString()))
			{
				return EVAL_BODY_INCLUDE;
			}
		}
		catch(IllegalArgumentException illegalEx)
		{
			if(isLoggingEnabled() && BROWSER.isDebugEnabled())
			{
				BROWSER.debug("Bean does not exist");
			}
			
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;

	}

}
