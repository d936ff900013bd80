package neo.taglib.util;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * <p>This tag prints the value named by its 'param' attribute. The param is looked up in this order:</p>
 * <ol>
 * <li>If param exists as a request parameter, this value is printed.</li>
 * <li>If param refers to an already defined object, its string value is printed.</li>
 * <li>If param is set as &lt;object>.&lt;property> this property is followed using javabeans.</li>
 * </ol>
 * <p>If no non-blank value is found, the body of this tag is evaluated.</p>
 * <p>Example how to use this tag:</p>
 * <pre>
 * &lt;util:valueOf param="ABC"&gt;def&lt;/util:valueOf&gt;
 * &lt;util:valueOf param="blob.filesize" /&gt;
 * </pre>
 */
public class ValueOfTag extends TemplateTagSupport
{

	/**
	 * This delimiter is used to divide the object name and the property name specified inside the param attribute
	 * If for example there is an object retrieved named 'object' and there is set
	 * param to object.somevalue, somevalue is taken as property of 'object'.
	 */
	private final static String DELIMITER = ".";
	/**
	 * The label put in 'param'
	 */
	private String param;

	/**
	 * Set the name of the parameter
	 * @param pParam the name of the object or parameter to get the value from
	 */
	public void setParam(String pParam)
	{
		param = pParam;
	}

	/**
	 * Retrieve the name of the object or parameter to get the value from.
	 */
	public String getParam()
	{
		return param;
	}

	/**
	 * Starting tag.
	 * @return EVAL_BODY_INCLUDE when no value is found, SKIP_BODY if value can be found
	 * @exception JspException if printing fails
	 */
	public int doStartTag() throws JspException
	{
		// a param is required
		if (getParam() == null)
		{

			if (isLoggingEnabled())
				BROWSER.error("Please provide a value for the 'param' parameter!");
			return SKIP_BODY;
		}

		// check if a http parameter with the given name exists
		String valueof = pageContext.getRequest().getParameter(getParam());

		// if parameter found, print parameter value to stream
		if (valueof != null)
		{
			// A request parameter wins over any attribute of the same name and is HTML-escaped,
			// e.g. "<b>" prints as "&lt;b&gt;". A parameter present but empty prints nothing and
			// still skips the body.
			print(escapeHtml(valueof));
			return SKIP_BODY;
		}
		else
		{
			//check if object retreived already with this or retrieve by property using this object
			Object bean;
			// Without a dot the whole param is an attribute name, searched through page, request,
			// session and application scope by findAttribute.
			if(getParam().indexOf(DELIMITER) < 0)
			{
				/*
				 * We only have one object to get where we don't have anything more to do to get the reference
				 */
				bean = pageContext.findAttribute(getParam());
				if(bean != null)
				{
					//We have an object - then get it and  print
					valueof = bean.toString();
					if(StringUtil.isEmpty(valueof) == false)
					{
						if(isLoggingEnabled())
							BROWSER.debug("We hava a value to return! Will use that");
							
						// Attribute values are printed as their toString, without the escaping
						// used for request parameters.
						print(valueof);
						return SKIP_BODY;
					}
					else
					{
						/*
						 * There's no value present in the retrieved value
						 */
						if(isLoggingEnabled())
							BROWSER.debug("No value present. Will evaluate body.");
									
						return EVAL_BODY_INCLUDE;
					}
				}
				else
				{
					/*
					 * No value to be found
					 */
					return EVAL_BODY_INCLUDE;
				}
			}
			else
			{
				// Splits at the first dot: "blob.filesize" gives attribute "blob" and property
				// "filesize". "a.b.c" gives attribute "a" and property "b.c", which PropertyUtils
				// reads as a nested path.
				bean = pageContext.findAttribute(getParam().substring(0, getParam().indexOf(DELIMITER)));
				//get reference from java beans object
				if (bean != null)
				{
					// Any failure, including a null property value hitting toString, leaves
					// valueof null, so the body is evaluated below.
					try
					{
						//get the reference from the property
						valueof = PropertyUtils.getProperty(bean, getParam().substring(getParam().indexOf(DELIMITER) + 1)).toString();
					}
					catch (IllegalAccessException e)
					{
						if (isLoggingEnabled())
							BROWSER.info("if the caller does not have access to the property accessor method", e);
					}
					catch (InvocationTargetException e)
					{
						if (isLoggingEnabled())
							BROWSER.info("if the property accessor method throws an exception", e);
					}
					catch (NoSuchMethodException e)
					{
						if (isLoggingEnabled())
							BROWSER.info("if an accessor method for this propety cannot be found", e);
					}
					catch (NullPointerException e)
					{
						//This is thrown when the method retrieved returns null.
						if (isLoggingEnabled())
							BROWSER.debug("Your method was probably empty", e);
					}
					catch (Exception e)
					{
						if (isLoggingEnabled())
							BROWSER.error("An unexpected exception was thrown! ", e);
					}
				}
			}

			// Only the dotted branch reaches here. A missing bean, a failed lookup or an empty
			// string evaluates the body.
			if (!StringUtil.isEmpty(valueof))
			{
				if (isLoggingEnabled())
					BROWSER.debug("We hava a value to return! Will use that");
						
				print(valueof);
				return SKIP_BODY;
			}

			if (isLoggingEnabled())
				BROWSER.debug("No value present. Will evaluate body.");
			
			return EVAL_BODY_INCLUDE;
		}
	}

	/**
	 * Encodes the HTML special characters of a plain text value.
	 */
	private static String escapeHtml(String text)
	{
		// Sized to the input length; the builder grows when entities make the text longer.
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				// The single quote uses the numeric entity &#39;.
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * This method resets all attributes in this objects.
	 * This is run when the object should be relinked to resources.
	 */
	public void release()
	{
		super.release();
		param = null;
	}
}
