package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;

/**
 * This tag may be used to check whether an expression is equal to a empty string or an empty object. 
 * Example:<code>&lt;util:isNotEmpty name="someEmptyString">is not empty&lt;/util:isNotEmpty></code>
 * For more information how to use this tag in combination with other tags refer to documentation for
 * neo.taglib.util.IfTag.
 * @see neo.taglib.util.IfTag
 */
public class IsNotEmptyTag extends TemplateTagSupport
{

	/**
	 * If the doStartTag returns true, the body is evaluated.
	 * @return EVAL_BODY_INCLUDE when the bean is not null nor an empty string.
	 */
	public int doStartTag()
	{
		/*
		 * Same as isEmpty tag, but a missing bean (IllegalArgumentException)
		 * skips the body.
		 */
		try
		{

			// A missing bean or a toString of exactly "" skips the body, the inverse of isEmpty.
			Object o = getSpecifiedObject();

			if (o == null)
				return SKIP_BODY;
			// A whitespace-only string counts as not empty.
			if ("".equals(o.toString()))
				return SKIP_BODY;

			return EVAL_BODY_INCLUDE;

		}
		catch(IllegalArgumentException illegalEx)
		{
			if(isLoggingEnabled() && BROWSER.isDebugEnabled())
			{
				BROWSER.debug("Bean does not exist");
				
			}
			/*
			 * This case also counts as an empty bean.
			 */
			return SKIP_BODY;
		}

	}

}
