package neo.taglib.template;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * @jsp.tag name="serviceTemplate" 
 * 					body-content="empty" 
 * 					description="Includes a new file given in a parameter in the service service request you typically gave
 * 								 /template/calltemplate.htm?namefile=myfile.jsp; The parameter has then become a request attribute.  """
 */
public class ServiceParameterTag extends TemplateTagSupport 
{
	 public int doStartTag()
	      throws JspException
	  {
		String fileName = "";
		try
		{
			LOGGER.debug(getName());
			fileName = (String)pageContext.findAttribute(getName());
			if(fileName != null && !fileName.equals(""))
			{
				pageContext.include(fileName);
			}
			else
			{
				if(LOGGER.isDebugEnabled())
				{
					LOGGER.debug("Parameter was not set, not including anything...");
				}
			}
		} 
		catch (ServletException e) 
		{
			BROWSER.error("Including " + fileName + " resulted in ", e );
			LOGGER.error("Stack trace ", e );
			if ( e.getRootCause() != null )
			{
				LOGGER.debug("Stack trace ", e.getRootCause() );
				BROWSER.info("Jsp exception caused by : " + e.getRootCause());
			}
		} 
		catch (IOException e)
		{
			BROWSER.error("Including " + fileName + " resulted in ", e );
			LOGGER.error("Stack trace ", e);
		} 
		catch (RuntimeException e) 
		{
			BROWSER.error("Runtime exception when including "  + fileName  + " resulted in ", e );
			LOGGER.error("Stack trace ", e);
		}
	    return EVAL_PAGE;
	  }
}
