package neo.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

import neo.taglib.template.TemplateBodyTagSupport;
import neo.util.StringUtil;

/**
 * <p>This tag will evaluate its body and store the output as a page attribute named by id.
 * </p>
 * <p>This tag can be used for many purposes. However a few will show up:</p>
 * <ul>
 * <li>Evaluation of the output from property. Here we use runtime property adress navigation thogh the object</li>
 * <li>Simple purposes such as retrieving a sub string of a string (or another property of the type specified from the string object)
 *</li>
 * </ul>
 */
public class EvaluateTag extends TemplateBodyTagSupport
{

	private int length = 0;

	/**
	 * When set the length of the text will be set to this. This will only work on a String put into an object using
	 * id. Example:
	 * <pre>
	 * &lt;util:evaluate name="myObjectByProperty" property="this.by.deep.adress" length="3" id="myObjectByProperty"&gt;
	 * </pre>
	 * @param length Length of the text property of the object which later will be defined
	 */
	public void setLength(String length)
	{
		if (BROWSER.isDebugEnabled() && isLoggingEnabled())
		{
			BROWSER.debug("length set to " + length);
		}
		// A length of 0 or below means no truncation.
		this.length = StringUtil.parseInt(length, 0);
	}

	/*
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException
	{

		// Setting a tag always evaluate also the body
		return EVAL_BODY_BUFFERED;
	}

	/* 
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException
	{
		BodyContent bc = getBodyContent();
		
		// With an empty body there is no body content, so no attribute is set and any earlier
		// value under the id stays.
		if(bc != null)
		{
			String bodyContent = bc.getString();
			// e.g. length 3 turns "abcdef" into "abc". A length at or beyond the text's length
			// keeps it whole.
			if(length > 0 && length < bodyContent.length())
				bodyContent = bodyContent.substring(0, length);
			
			// The body is only stored in page scope under the id; it is never written to the
			// output.
			pageContext.setAttribute(getId(), bodyContent);
		}

		return EVAL_PAGE;
	}

	public void release()
	{
		super.release();
		length = 0;
	}

}
