package neo.taglib.template;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

import neo.taglib.util.AcceptParameter;
import neo.util.StringUtil;
import neo.xredsys.plugin.PluginManager;

public class CallTemplateTag extends TemplateTagSupport implements AcceptParameter
{
	private static final String FILE_PARAMETER_PREFIX = "neo.taglib.tempalte.FileParameter_";
private Map params = new HashMap();
	
	private String file;
	private String sectionParameter;
	private String prefix;
	private String suffix;
	
	private String pluginName;  // plugin template case
	private String pluginProperty;  // plugin template case
	
	private String fileName;    // file template case
	private String fileProperty; // file template case
	
	private String servletContext;
	
	// false when the required plugin is not installed
	private boolean includePage;
	
	/**
	 * @jsp.attribute description="The file you wish to call"
	 */
	public void setFile(String file) 
	{
		this.file = file;
	}
	/**
	 * @jsp.attribute description="If set, and file={expression} is not set, the file to be called will relate to a section parameter, i.e. teaser_large=largeteaser.jsp"
	 */
	public void setSectionParameter(String sectionParameter) 
	{
		this.sectionParameter = sectionParameter;
	}
	/**
	 * @jsp.attribute description="Set if you want a prefix at the beginning of the filename (otherwise specify in the beginning of sectionParameter value"
	 */	
	public void setPrefix(String prefix) 
	{
		this.prefix = prefix;
	}
	/**
	 * @jsp.attribute description="Set if you want a suffix at the end of the filename."
	 */	
	public void setSuffix(String suffix) 
	{
		this.suffix = suffix;
	}
	
	public int doStartTag() throws JspException
	{
		includePage = true;
		
		// if tag has a specified pluging name, check if it is installed
		// before going any further
		if(!StringUtil.isEmpty(pluginName)) 
		{
			Set installedPlugins = PluginManager.getPluginManager().getPluginNames();
			if(!installedPlugins.contains(getPluginName())) 
			{
				includePage = false;
				if(isLoggingEnabled())
				{
					BROWSER.info("Plugin '" + pluginName + "' is not installed. Will not include file.");
				}
				return SKIP_BODY;			
			}
		}
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * Tries to include a given template from a set specified file name/file property,
	 * a direct specified file name or a section parameter (<b>sectionParameter</b> attribute). 
	 */
	public int doEndTag()
	throws JspException
	{
		if (!includePage)
		{
			return EVAL_PAGE;
		}
		String f = this.file;
		if(StringUtil.isEmpty(f) && !StringUtil.isEmpty(fileName)) 
		{
			f = (String) getSpecifiedObject(fileName, fileProperty);
		}
		if(StringUtil.isEmpty(f)) 
		{
			if (getDefaultSection() != null)
			{
				f = getDefaultSection().getParameter( this.sectionParameter );
			}			
		}
		if (StringUtil.isEmpty( f )) 
		{
			if(isLoggingEnabled())
			{
				BROWSER.debug("Tried to call template with invalid name; neither file, fileName/fileProperty" +
						" or sectionParameter were set correctly.");
			}
			this.params.clear();
			return EVAL_PAGE;
		}
		
		if (!StringUtil.isEmpty(this.prefix)) 
		{
			f = this.prefix + f;
		}
		if (!StringUtil.isEmpty(this.suffix)) 
		{
			f +=  this.suffix;
		}
		
		try 
		{
			Iterator i;
			i = this.params.keySet().iterator();
			while (i.hasNext()) 
			{
				String key = (String) i.next();
				this.pushDefaultObject(key, this.params.get( key ) );
				if(isLoggingEnabled())
				{
					BROWSER.debug("pushDefaultObject(key, params.get(key)): key=" + key + " params.getKey(key)=" + params.get(key));
				}
			}
			if (isLoggingEnabled())
			{
				BROWSER.debug("Trying to include: " + f);
			}
			/*
			 * Need to change servlet context
			 */
			if ( StringUtil.isEmpty( this.servletContext ) )
			{
				pageContext.include( f );
			}
			else
			{
				ServletContext newContext = pageContext.getServletContext().getContext(servletContext);
				if( newContext == null )
				{
					throw new JspException("Context switch not possible. ServletContext.getContext(" + servletContext + ") returned null");
				}
				else
				{
					newContext.getRequestDispatcher(f).include(pageContext.getRequest(), pageContext.getResponse());
				}
			}
			if ( isLoggingEnabled() )
			{
				BROWSER.debug("Included file: " + f );
			}
		} 
		catch (JspException e)
		{
			BROWSER.error("Including " + f + " resulted in ", e );
			if ( e.getRootCause() != null )
			{
				LOGGER.debug("Stack trace ", e.getRootCause() );
				BROWSER.info("Jsp exception caused by : " + e.getRootCause());
			}
		} 
		catch (ServletException e)
		{
			BROWSER.error("Including " + f + " resulted in ", e );
			LOGGER.debug("Stack trace ", e );
			if ( e.getRootCause() != null )
			{
				LOGGER.debug("Stack trace ", e.getRootCause() );
				BROWSER.info("Jsp exception caused by : " + e.getRootCause());
			}
		} 
		catch(Exception e)
		{
			BROWSER.error("Including " + f + " resulted in ", e );
			LOGGER.debug("Stack trace: ", e);
		} 
		finally
		{
			Iterator i;
			i = this.params.keySet().iterator();
			while (i.hasNext()) 
			{
				String key = (String)i.next();
				this.popDefaultObject(key);
				if(isLoggingEnabled())
				{
					BROWSER.debug("popDefaultObject(key): key=" + key);
				}
			}
			this.params.clear();
			if(isLoggingEnabled())
			{
				BROWSER.debug("Cleared all parameters from hashMap");
			}
		}
		if (isLoggingEnabled())
		{
			BROWSER.debug( "We are done here!" );
		}
		return EVAL_PAGE;
	}
	public void release()
	{
		super.release();
		pluginName = null;
		pluginProperty = null;
		fileName = null;
		fileProperty = null;
		prefix = null;
		suffix = null;
		file = null;
		sectionParameter = null;
	}
	
	/*  PLUGIN CASE */
	
    /**
      * Sets the name of the plugin to include
      * 
      * @jsp.attribute description="Name of the context holding the file to be included." 
      *                required="false" 
      *                rtexprvalue="true"
      */
    public void setPluginName(String pPluginName) 
    {
        this.pluginName = pPluginName;
    }
    
    /**
     * Sets the name of the fileProperty to include
     * 
     * @jsp.attribute description="Name of the property in the context '(context/file.jsp)'" 
     *                required="false" 
     *                rtexprvalue="true"
     */
   public void setPluginProperty(String pPluginProperty) 
   {
       this.pluginProperty = pPluginProperty;
   }
   
   /* FILE CASE */
   /**
    * Sets the name of the file tag to include from
    * 
    * @jsp.attribute description="Name of the file tag to include." 
    *                required="false" 
    *                rtexprvalue="true"
    */
  public void setFileName(String pFileName) 
  {
      this.fileName = pFileName;
  }
  
  /**
   * Sets the name of the file property to include from
   * 
   * @jsp.attribute description="Name of the file property to include." 
   *                required="false" 
   *                rtexprvalue="true"
   */
 public void setFileProperty(String pFileProperty) 
 {
     this.fileProperty = pFileProperty;
 }
 
	public void addParameter(String parameterName, Object o)
	{
		this.params.put(parameterName, o);
	}
	public void addFileParameter(String parameterName,  String contextFileName)
	{
	    this.params.put(parameterName, FILE_PARAMETER_PREFIX + contextFileName);
	}

	
	public void setServletContext(String uripath) 
	{
		this.servletContext = uripath;
	}
	
	private String getPluginName()
	{
		if(StringUtil.isEmpty(this.pluginProperty)) 
		{
			return this.pluginName;					
		}
		else  
		{
			Object obj = pageContext.findAttribute(this.pluginName);
			return getObjectByProperty(obj, this.pluginProperty).toString();
		}		
	}
}
